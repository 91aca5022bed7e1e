package unnamed

import cn.com.torrovo.common.view.kchart.views.ChartViewImp
import cn.com.torrovo.data.init.ShareProductData

/** Places the time-sharing line's points on its chart (the symbol's data is the caller's, unused here). */
class TimeChartHelper(private val chart: ChartViewImp?, @Suppress("UNUSED_PARAMETER") data: ShareProductData?) {
    fun xOf(index: Int, count: Int): Float = chart?.xOf(index, count) ?: 0f

    fun yOf(value: Float): Float = chart?.yOf(value) ?: 0f
}
