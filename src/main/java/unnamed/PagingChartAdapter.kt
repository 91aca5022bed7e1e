package unnamed

import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The K-line chart's bars, loaded a page at a time: a new load replaces them, older pages go in
 * front (the chart keeps the bars it showed in place), and each load computes the chosen main and
 * sub indicators over all the bars.
 */
class PagingChartAdapter : ChartAdapter() {
    private val dataList = ArrayList<KLineEntity>()
    private var mainIndicators: List<MainIndicatorType> = emptyList()
    private var subIndicators: List<SubIndicatorType> = emptyList()

    /** Seconds per bar of the period on show. */
    private var intervalSeconds = 60L

    /** After a load, the bar the chart keeps at its left edge; Int.MAX_VALUE: show the newest bars. */
    var scrollToIndex = Int.MAX_VALUE
    var focusIndex = 0

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Any = dataList[position]

    override fun getDateText(position: Int): String {
        val seconds = dataList.getOrNull(position)?.timestamp?.toLongOrNull() ?: return ""
        val pattern = if (intervalSeconds >= 86400) "yyyy/MM/dd" else "MM/dd HH:mm"
        return SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(seconds * 1000))
    }

    fun getDataList(): List<KLineEntity> = dataList

    override fun getInterval(): Long = intervalSeconds

    fun setSecondFromInterval(seconds: Long) {
        if (seconds > 0) intervalSeconds = seconds
    }

    /** Replaces the bars with [list] (oldest first) and shows the newest. */
    fun setNewData(list: List<KLineEntity>, main: List<MainIndicatorType>, sub: List<SubIndicatorType>, scrollToStart: Boolean) {
        dataList.clear()
        dataList.addAll(list)
        calculate(main, sub)
        scrollToIndex = if (scrollToStart) 0 else Int.MAX_VALUE
        focusIndex = 0
        notifyDataSetChanged()
    }

    /** Puts an older page in front; the chart stays on the bars it showed. */
    fun addHistoryData(list: List<KLineEntity>, main: List<MainIndicatorType>, sub: List<SubIndicatorType>) {
        if (list.isEmpty()) return
        dataList.addAll(0, list)
        calculate(main, sub)
        scrollToIndex = list.size
        focusIndex = list.size
        notifyDataSetChanged()
    }

    fun addMainIndicator(type: MainIndicatorType) {
        if (type != MainIndicatorType.NONE && type !in mainIndicators) calculate(mainIndicators + type, subIndicators)
        notifyDataSetChanged()
    }

    fun addSubIndicator(type: SubIndicatorType) {
        if (type != SubIndicatorType.NONE && type !in subIndicators) calculate(mainIndicators, subIndicators + type)
        notifyDataSetChanged()
    }

    /** The timer's newest page: its bars replace those from its first bar on. */
    fun updateLastPage(list: List<KLineEntity>, main: List<MainIndicatorType>, sub: List<SubIndicatorType>) {
        if (list.isEmpty()) return
        val first = list.first().timestamp?.toLongOrNull() ?: return
        dataList.removeAll { (it.timestamp?.toLongOrNull() ?: 0L) >= first }
        dataList.addAll(list)
        calculate(main, sub)
        notifyDataSetChanged()
    }

    /** The live price: the newest bar closes at it (its high and low widen to take it in). */
    fun setCurrentPrice(price: Float?) {
        val last = dataList.lastOrNull() ?: return
        if (price == null || price <= 0f) return
        last.close = price
        last.high = maxOf(last.high, price)
        last.low = minOf(last.low, price)
        notifyDataSetChanged()
    }

    /**
     * A quote [price] for bars of [period] minutes: it extends the newest bar, or opens the next one
     * once the bar's time is over.
     */
    fun appendTick(price: Float, period: Int, main: List<MainIndicatorType>, sub: List<SubIndicatorType>) {
        val last = dataList.lastOrNull() ?: return
        if (price <= 0f) return
        val step = period.coerceAtLeast(1) * 60L
        val lastTime = last.timestamp?.toLongOrNull() ?: return
        val nowOpen = System.currentTimeMillis() / 1000 / step * step
        if (nowOpen > lastTime) {
            dataList.add(KLineEntity().apply {
                open = last.close
                high = maxOf(last.close, price)
                low = minOf(last.close, price)
                close = price
                timestamp = nowOpen.toString()
                symbol = last.symbol
                this.period = period.toLong()
            })
        } else {
            last.close = price
            last.high = maxOf(last.high, price)
            last.low = minOf(last.low, price)
        }
        calculate(main, sub)
        notifyDataSetChanged()
    }

    /** Keeps copies: the callers hand in the chart's own lists, which they change before calling add*Indicator. */
    private fun calculate(main: List<MainIndicatorType>, sub: List<SubIndicatorType>) {
        mainIndicators = main.toList()
        subIndicators = sub.toList()
        IndicatorCalculator.calculate(dataList, main, sub)
    }
}
