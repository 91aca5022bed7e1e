package cn.com.torrovo.trade.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import cn.com.torrovo.idleUntil
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.chart.KChartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import unnamed.MainIndicatorType
import org.robolectric.annotation.Config
import unnamed.ShareDataManager

/** A symbol's chart screen draws the stand-in's candles, and a tapped period reloads them at that period. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class KLineActivityTest {

    private val product = ShareProductData()

    @After
    fun tearDown() {
        ShareDataManager.getShareProducts().remove(product)
        ShareDataManager.shareProductGroups.removeAll { product in it.symbolList.orEmpty() }
    }

    /** The seconds between the chart's bars, when all are equally spaced; else -1. */
    private fun spacing(chart: KChartView): Long {
        val adapter = chart.adapter ?: return -1
        val times = (0 until adapter.count).map { (adapter.getItem(it) as KLineEntity).timestamp.toLong() }
        val steps = times.zipWithNext { a, b -> b - a }.toSet()
        return if (times.size > 1 && steps.size == 1) steps.single() else -1
    }

    private fun openChart(): KLineActivity {
        val quote = Backend.state.symbols.getValue("EURUSD")
        product.apply { symbol = "EURUSD"; digits = 5; bid = quote.bid.toFloat(); ask = quote.ask.toFloat() }
        ShareDataManager.getShareProducts().add(0, product)
        ShareDataManager.shareProductGroups.add(ShareProductGroupsData("Forex", listOf(product)))
        val intent = Intent(RuntimeEnvironment.getApplication(), KLineActivity::class.java)
            .putExtra("param_product_name", "EURUSD")
        return Robolectric.buildActivity(KLineActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun theChartShowsTheSymbolsCandlesAndATappedPeriodReloadsThem() {
        val activity = openChart()
        val page = activity.getChartFragment()!!.requireView()
        val chart = page.findViewById<KChartView>(R.id.kCharView)

        idleUntil { (chart.adapter?.count ?: 0) > 0 }
        assertEquals("15-minute bars", 900L, spacing(chart))

        val periods = page.findViewById<RecyclerView>(R.id.intervalRecyclerView)
        periods.measure(0, 0); periods.layout(0, 0, 1080, 120)
        val hour = (0 until periods.childCount).map { periods.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTab)?.text == "1h" }
        hour.performClick()
        idleUntil { spacing(chart) == 3600L }
        assertTrue(chart.adapter!!.count > 0)
    }

    @Test
    fun aTappedIndicatorIsAddedToTheChartsIndicators() {
        val activity = openChart()
        val fragment = activity.getChartFragment()!!
        val chart = fragment.requireView().findViewById<KChartView>(R.id.kCharView)
        idleUntil { (chart.adapter?.count ?: 0) > 20 }
        assertEquals(listOf(MainIndicatorType.MA), fragment.chartViewModel.mainIndicatorList)

        val indicators = fragment.requireView().findViewById<RecyclerView>(R.id.chartMainTypeRecyclerView)
        indicators.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        indicators.layout(0, 0, 2000, 120)
        val rows = (0 until indicators.childCount).map { indicators.getChildAt(it) }
        rows.firstOrNull { it.findViewById<TextView>(R.id.tvMainParamsName)?.text?.toString() == "BOLL" }
            ?.performClick() ?: fail(rows.map { it.findViewById<TextView>(R.id.tvMainParamsName)?.text }.toString())
        assertEquals(listOf(MainIndicatorType.MA, MainIndicatorType.BOLL), fragment.chartViewModel.mainIndicatorList)
    }

    @Test
    fun theLandscapeButtonShowsTheSameCandlesInTheLandscapeChart() {
        val activity = openChart()
        val portrait = activity.getChartFragment()!!.requireView().findViewById<KChartView>(R.id.kCharView)
        idleUntil { (portrait.adapter?.count ?: 0) > 0 }

        // A new test restarts Robolectric's clock, so the app's tap guard (last tap time, kept across tests) starts clear.
        Class.forName("unnamed.NoRepeatKt").getDeclaredField("lastRun").apply { isAccessible = true }.setLong(null, 0L)
        activity.getChartFragment()!!.requireView().findViewById<View>(R.id.ivSwitch).performClick()
        idleUntil { activity.landKLineFragment.view != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flLandKLineContainer).visibility)
        val landscape = activity.landKLineFragment.requireView().findViewById<KChartView>(R.id.kCharView)
        idleUntil { (landscape.adapter?.count ?: 0) > 0 }
        assertEquals(900L, spacing(landscape))
        assertEquals((portrait.adapter.getItem(portrait.adapter.count - 1) as KLineEntity).timestamp,
            (landscape.adapter.getItem(landscape.adapter.count - 1) as KLineEntity).timestamp)
    }
}
