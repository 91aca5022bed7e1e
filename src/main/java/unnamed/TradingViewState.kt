package unnamed

import cn.com.torrovo.common.view.popup.bean.TradingViewSettingData
import cn.com.torrovo.data.trade.KChartBean

/**
 * What the TradingView landscape chart keeps while it is open: its settings, the order whose
 * lines it draws ("0" for none), whether it was closed, and the candles it hands the page.
 */
object TradingViewState {
    var settingData: TradingViewSettingData? = null
    var selectedOrderId: String = "0"
    var isClosed: Boolean = false

    /** The candles of the symbol on show (those the K-line screen loaded). */
    val chartData: List<KChartBean.DataBean.ChartsBean> get() = KLineDataHolder.charts
}
