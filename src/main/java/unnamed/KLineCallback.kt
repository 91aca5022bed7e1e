package unnamed

import cn.com.torrovo.data.init.ShareProductData
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/**
 * What a mini K-line chart (MiniKChartView, through its [KLineHelper]) asks of the screen that shows
 * it: the state of the screen's chart view model, and the requests the chart passes back to it.
 */
interface KLineCallback {
    fun data(): ShareProductData?
    fun klineIndicatorData(): KLineOptionData?
    fun digits(): Int
    fun mainIndicatorList(): List<MainIndicatorType>
    fun isTimeShare(): Boolean
    fun isSwitching(): Boolean

    /** The rising candles' colour, then the falling ones'. */
    fun firstColor(): Int?
    fun secondColor(): Int?
    fun selectedInterval(): String

    /** Minutes per bar of the interval on show, and the same in seconds. */
    fun period(): Int
    fun secondFromInterval(): Long

    /** The chart's view takes the view model's indicator parameters, or its style (candles, vibration, colours). */
    fun applyKlineIndicatorSetting()
    fun applyKlineOptionSetting()

    /** The first page of the interval on show is fetched again. */
    fun requestKChartData()

    /** The page of bars before [readTime] (seconds of the oldest bar shown). */
    fun loadMore(readTime: String)
    fun stopTimer()
    fun changeInterval(interval: String)
}
