package unnamed

import cn.com.torrovo.AppTestRunner
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.math.sqrt

/** The K-line indicators computed from candles, against the textbook formulas worked out here. */
@RunWith(AppTestRunner::class)
class IndicatorCalculatorTest {

    private val closes = listOf(10f, 11f, 12f, 11f, 13f, 14f, 13f, 15f, 16f, 15f, 17f, 18f)

    private fun candles(cs: List<Float> = closes) = cs.map { c ->
        KLineEntity().apply { open = c; close = c; high = c + 1f; low = c - 1f; volume = 100f }
    }

    @After
    fun defaults() = IndicatorCalculator.applyOptions(KLineOptionData())

    @Test
    fun movingAverageWindowsAndAChangedPeriod() {
        val list = candles()
        IndicatorCalculator.calculate(list, listOf(MainIndicatorType.MA), null)
        // default periods 5, 10, 20, 30: bar 2 averages the three closes so far, bar 6 the last five
        assertEquals(11f, list[2].getMAs()[0], 1e-5f)
        assertEquals((12f + 11f + 13f + 14f + 13f) / 5, list[6].getMAs()[0], 1e-5f)
        assertEquals(closes.takeLast(10).average().toFloat(), list[11].getMAs()[1], 1e-5f)

        // the settings' MA1 set to 3: the first line is now the three-bar average
        val options = KLineOptionData()
        options.maOption.valueColorList[0].num = 3
        IndicatorCalculator.applyOptions(options)
        IndicatorCalculator.calculate(list, listOf(MainIndicatorType.MA), null)
        assertEquals((13f + 14f + 13f) / 3, list[6].getMAs()[0], 1e-5f)
    }

    @Test
    fun bollingerBandsAreTwoPopulationDeviationsAroundTheAverage() {
        val list = candles()
        IndicatorCalculator.calculate(list, listOf(MainIndicatorType.BOLL), null)
        val window = closes.take(8)
        val mean = window.average()
        val sd = sqrt(window.sumOf { (it - mean) * (it - mean) } / window.size)
        assertEquals(mean.toFloat(), list[7].getMb(), 1e-4f)
        assertEquals((mean + 2 * sd).toFloat(), list[7].getUp(), 1e-4f)
        assertEquals((mean - 2 * sd).toFloat(), list[7].getDn(), 1e-4f)
    }

    @Test
    fun emaStartsFromTheFirstClosesAverage() {
        val list = candles()
        IndicatorCalculator.calculate(list, listOf(MainIndicatorType.EMA), null)
        // EMA5 starts at bar 4 with the mean of the first five closes, then weighs each close 2/6
        var ema = closes.take(5).average()
        assertEquals(ema.toFloat(), list[4].getEMAs()[0], 1e-4f)
        closes.drop(5).forEach { ema = ema * 4 / 6 + it * 2.0 / 6 }
        assertEquals(ema.toFloat(), list.last().getEMAs()[0], 1e-4f)
    }

    @Test
    fun cciIsTheDistanceFromTheAverageInMeanDeviations() {
        val cs = closes + closes.map { it + 3f }
        val list = candles(cs)
        IndicatorCalculator.calculate(list, null, listOf(SubIndicatorType.CCI))
        // 14 bars; these candles' typical price (high + low + close) / 3 is the close
        val window = cs.takeLast(14)
        val ma = window.average()
        val deviation = window.sumOf { kotlin.math.abs(it - ma) } / 14
        assertEquals(((cs.last() - ma) / deviation / 0.015).toFloat(), list.last().getCCI(), 1e-2f)
    }

    @Test
    fun macdFollowsTheExponentialAverages() {
        val list = candles()
        IndicatorCalculator.calculate(list, null, listOf(SubIndicatorType.MACD))
        var fast = closes[0].toDouble(); var slow = fast; var dea = 0.0
        closes.forEachIndexed { i, c ->
            if (i > 0) {
                fast = fast * 11 / 13 + c * 2.0 / 13
                slow = slow * 25 / 27 + c * 2.0 / 27
            }
            dea = dea * 8 / 10 + (fast - slow) * 2 / 10
        }
        assertEquals((fast - slow).toFloat(), list.last().getDif(), 1e-4f)
        assertEquals(dea.toFloat(), list.last().getDea(), 1e-4f)
        assertEquals(((fast - slow - dea) * 2).toFloat(), list.last().getMacd(), 1e-4f)
    }

    @Test
    fun rsiIsTheShareOfGainsInTheWindow() {
        val rising = candles(List(20) { 10f + it })
        IndicatorCalculator.calculate(rising, null, listOf(SubIndicatorType.RSI))
        assertEquals(100f, rising.last().getRSIList()[0], 1e-3f)

        val list = candles()
        IndicatorCalculator.calculate(list, null, listOf(SubIndicatorType.RSI))
        val changes = closes.zipWithNext { a, b -> b - a }.takeLast(6)
        val expected = 100 * changes.filter { it > 0 }.sum() / changes.sumOf { kotlin.math.abs(it).toDouble() }
        assertEquals(expected.toFloat(), list.last().getRSIList()[0], 1e-3f)
    }

    @Test
    fun kdjOnAFlatRangeCarriesOnAndLeavesMacdAlone() {
        // highs and lows all at 10: every KDJ window is flat, while the closes still move MACD
        fun flat() = candles(listOf(10f, 12f, 15f, 11f)).onEach { it.high = 10f; it.low = 10f }
        val both = flat()
        IndicatorCalculator.calculate(both, null, listOf(SubIndicatorType.MACD, SubIndicatorType.KDJ))
        val macdOnly = flat()
        IndicatorCalculator.calculate(macdOnly, null, listOf(SubIndicatorType.MACD))
        assertEquals(macdOnly[3].getDif(), both[3].getDif(), 1e-6f)
        assertEquals(macdOnly[3].getMacd(), both[3].getMacd(), 1e-6f)
        assertEquals(0f, both[3].getK(), 0f)
    }
}
