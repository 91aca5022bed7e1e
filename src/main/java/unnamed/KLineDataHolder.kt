package unnamed

import cn.com.torrovo.data.trade.KChartBean
import cn.com.torrovo.trade.bean.kchart.KLineSettingData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the symbol's chart screens (ProductDetailsActivity, the K-line fragment and the landscape
 * chart) share: the candles on show, the time-share values, the user's K-line line settings, the
 * order whose lines are drawn ("0" for none) and which of the screens is open.
 */
object KLineDataHolder {
    // Names of the series the detail chart draws.
    const val mainSingleLine = "main_single"
    const val mainThreeLine1 = "main_three_1"
    const val mainThreeLine2 = "main_three_2"
    const val mainThreeLine3 = "main_three_3"
    const val mainFourLine1 = "main_four_1"
    const val mainFourLine2 = "main_four_2"
    const val mainFourLine3 = "main_four_3"
    const val mainFourLine4 = "main_four_4"
    const val mainSixLine1 = "main_six_1"
    const val mainSixLine2 = "main_six_2"
    const val mainSixLine3 = "main_six_3"
    const val mainSixLine4 = "main_six_4"
    const val mainSixLine5 = "main_six_5"
    const val mainSixLine6 = "main_six_6"
    const val subSingleLine = "sub_single"
    const val subLine1 = "sub_line_1"
    const val subLine2 = "sub_line_2"
    const val subLine3 = "sub_line_3"
    const val subExtraLine1 = "sub_extra_1"
    const val subExtraLine2 = "sub_extra_2"
    const val subExtraLine3 = "sub_extra_3"
    const val subBarLine1 = "sub_bar_1"
    const val subBarLine2 = "sub_bar_2"

    /** The candles of the period on show, oldest first. */
    @JvmField
    val charts: MutableList<KChartBean.DataBean.ChartsBean> = CopyOnWriteArrayList()

    /** The time-share line's values, one per point. */
    @JvmField
    val timeValues: MutableList<String> = CopyOnWriteArrayList()

    /** The user's K-line line settings (ask, bid, position, TP and SL lines). */
    @JvmField
    var settingData: KLineSettingData? = null

    /** The same settings, under the name the K-line fragment reads. */
    var klineSettingData: KLineSettingData?
        get() = settingData
        set(value) { settingData = value }

    /** The order whose lines are drawn, "0" for none. */
    @JvmField
    var selectedOrder: String = "0"

    /** The same order, under the name the K-line fragment writes. */
    var selectedOrderNo: String
        get() = selectedOrder
        set(value) { selectedOrder = value }

    @JvmField var isPageActive: Boolean = false
    @JvmField var isPortraitActive: Boolean = false
    @JvmField var isLandscapeActive: Boolean = false
    @JvmField var isReturningToPage: Boolean = false
    @JvmField var isFromLandscape: Boolean = false
    @JvmField var isScreenChanged: Boolean = false
    @JvmField var isScreenChanging: Boolean = false
}
