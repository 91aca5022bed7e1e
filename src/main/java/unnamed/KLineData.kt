package unnamed

import cn.com.torrovo.data.trade.KChartBean
import cn.com.torrovo.trade.bean.kchart.KLineSettingData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the older landscape chart (HKLineChartActivity and its view model) shares while it is open:
 * the candles of the period on show, the time-share closes, the indicator values per candle, the
 * user's line settings and the order whose lines are drawn ("0" for none).
 */
object KLineData {
    // Names of the series the chart draws (its main, band, six-line, sub and time-share lines).
    const val MAIN_PRICE_LINE = "main_price"
    const val MAIN_LINE_A = "main_line_a"
    const val MAIN_LINE_B = "main_line_b"
    const val MAIN_LINE_C = "main_line_c"
    const val MAIN_LINE_D = "main_line_d"
    const val MAIN_BAND_A = "main_band_a"
    const val MAIN_BAND_B = "main_band_b"
    const val MAIN_BAND_C = "main_band_c"
    const val MAIN_SIX_A = "main_six_a"
    const val MAIN_SIX_B = "main_six_b"
    const val MAIN_SIX_C = "main_six_c"
    const val MAIN_SIX_D = "main_six_d"
    const val MAIN_SIX_E = "main_six_e"
    const val MAIN_SIX_F = "main_six_f"
    const val SUB_LINE_MAIN = "sub_line_main"
    const val SUB_LINE_A = "sub_line_a"
    const val SUB_LINE_B = "sub_line_b"
    const val SUB_LINE_C = "sub_line_c"
    const val KDJ_A = "kdj_a"
    const val KDJ_B = "kdj_b"
    const val KDJ_C = "kdj_c"
    const val TIME_LINE_A = "time_line_a"
    const val TIME_LINE_B = "time_line_b"

    /** The candles of the period on show, oldest first. */
    @JvmField
    val chartData: MutableList<KChartBean.DataBean.ChartsBean> = CopyOnWriteArrayList()

    /** The same candles, under the name the view model reads. */
    val chartList: MutableList<KChartBean.DataBean.ChartsBean> get() = chartData

    /** The time-share line's closes, one per candle. */
    @JvmField
    val timeShareCloses: MutableList<String> = CopyOnWriteArrayList()

    /** The same closes, under the name the view model writes. */
    val closeList: MutableList<String> get() = timeShareCloses

    @JvmField var settingData: KLineSettingData? = null
    @JvmField var selectedOrderNo: String = "0"
    /** Set while the screen is gone, so timer ticks already queued load nothing. */
    @JvmField var destroyed: Boolean = false

    // Indicator values per candle, as text.
    val ma5List: MutableList<String> = CopyOnWriteArrayList()
    val ma10List: MutableList<String> = CopyOnWriteArrayList()
    val ma20List: MutableList<String> = CopyOnWriteArrayList()
    val ma30List: MutableList<String> = CopyOnWriteArrayList()
    val bollList: MutableList<String> = CopyOnWriteArrayList()
    val ubList: MutableList<String> = CopyOnWriteArrayList()
    val lbList: MutableList<String> = CopyOnWriteArrayList()
    val wrList: MutableList<String> = CopyOnWriteArrayList()
    val mrList: MutableList<String> = CopyOnWriteArrayList()
    val srList: MutableList<String> = CopyOnWriteArrayList()
    val wsList: MutableList<String> = CopyOnWriteArrayList()
    val msList: MutableList<String> = CopyOnWriteArrayList()
    val ssList: MutableList<String> = CopyOnWriteArrayList()
    val bbiList: MutableList<String> = CopyOnWriteArrayList()
    val kList: MutableList<String> = CopyOnWriteArrayList()
    val dList: MutableList<String> = CopyOnWriteArrayList()
    val jList: MutableList<String> = CopyOnWriteArrayList()
    val difList: MutableList<String> = CopyOnWriteArrayList()
    val deaList: MutableList<String> = CopyOnWriteArrayList()
    val macdList: MutableList<String> = CopyOnWriteArrayList()
    val rsi6List: MutableList<String> = CopyOnWriteArrayList()
    val rsi12List: MutableList<String> = CopyOnWriteArrayList()
    val rsi24List: MutableList<String> = CopyOnWriteArrayList()
    val cci14List: MutableList<String> = CopyOnWriteArrayList()
}
