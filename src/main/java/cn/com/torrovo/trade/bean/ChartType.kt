/*
 * Integer codes for chart styles; codes do not follow declaration order (KAGI is 5), and no style
 * uses 11.
 */
package cn.com.torrovo.trade.bean

object ChartType {

    const val BARS = 0
    const val CANDLES = 1
    const val LINE = 2
    const val AREA = 3
    const val RENKO = 4
    const val POINT_AND_FIGURE = 6
    const val KAGI = 5
    const val LINEBREAK = 7
    const val HEIKEN_ASHI = 8//平均蜡烛图
    const val HOLLOW_CANDLES = 9//空心蜡烛图
    const val BASELINE = 10//基线带
    const val HILO = 12//高低图
}
