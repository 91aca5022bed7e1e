package unnamed

import cn.com.torrovo.data.init.ShareProductData
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/**
 * The mini K-line chart's side of its [KLineCallback]: what the chart view reads (product, digits,
 * indicators, colours, interval) and the requests it makes (the first page once the chart is shown,
 * an older page at the left edge, a retry, another interval).
 */
class KLineHelper(private val callback: KLineCallback) {

    fun getProductData(): ShareProductData? = callback.data()

    fun getDigits(): Int = callback.digits()

    fun getMainIndicators(): List<MainIndicatorType> = callback.mainIndicatorList()

    fun getIndicatorOption(): KLineOptionData? = callback.klineIndicatorData()

    /** "Tick" shows the time-share line instead of candles. */
    fun isMinuteChart(): Boolean = callback.isTimeShare()

    /** While the product is being switched the old one's prices are not drawn. */
    fun isUpdateDisabled(): Boolean = callback.isSwitching()

    fun getRiseColor(): Int? = callback.firstColor()

    fun getFallColor(): Int? = callback.secondColor()

    fun getCurrentInterval(): String = callback.selectedInterval()

    fun getPeriod(): Int = callback.period()

    /** Seconds per bar: the chart's time steps. */
    fun getTimeOffset(): Long = callback.secondFromInterval()

    fun changeInterval(interval: String) = callback.changeInterval(interval)

    /** The chart stopped at its left edge ([timestamp]: its first bar): the page before it is fetched. */
    fun onScrollIdle(timestamp: String?) {
        if (!timestamp.isNullOrEmpty()) callback.loadMore(timestamp)
    }

    /** A newly inflated chart takes the screen's style and indicator settings. */
    fun registerCallback() {
        callback.applyKlineOptionSetting()
        callback.applyKlineIndicatorSetting()
    }

    fun refreshKLine() = callback.requestKChartData()

    /** Before a retry the refresh timer of the failed load stops. */
    fun prepareRetry() = callback.stopTimer()

    fun retryRequest() = callback.requestKChartData()
}
