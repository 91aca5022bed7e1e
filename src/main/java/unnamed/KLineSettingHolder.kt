package unnamed

import cn.com.torrovo.trade.bean.kchart.KLineSettingData

/** The landscape K-line chart's view of the shared chart state (KLineDataHolder). */
object KLineSettingHolder {
    var settingData: KLineSettingData?
        get() = KLineDataHolder.settingData
        set(value) { KLineDataHolder.settingData = value }

    /** The order whose lines are drawn, "0" for none. */
    var selectedOrderId: String
        get() = KLineDataHolder.selectedOrder
        set(value) { KLineDataHolder.selectedOrder = value }
}
