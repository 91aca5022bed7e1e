package cn.com.torrovo.trade.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.chart.KChartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ShareDataManager

/** A symbol's chart screen draws the stand-in's candles, and a tapped period reloads them at that period. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class KLineActivityTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer", done())
    }

    /** The seconds between the chart's bars, when all are equally spaced; else -1. */
    private fun spacing(chart: KChartView): Long {
        val adapter = chart.adapter ?: return -1
        val times = (0 until adapter.count).map { (adapter.getItem(it) as KLineEntity).timestamp.toLong() }
        val steps = times.zipWithNext { a, b -> b - a }.toSet()
        return if (times.size > 1 && steps.size == 1) steps.single() else -1
    }

    @Test
    fun theChartShowsTheSymbolsCandlesAndATappedPeriodReloadsThem() {
        val quote = Backend.state.symbols.getValue("EURUSD")
        ShareDataManager.shareProductGroups.add(ShareProductGroupsData("Forex", listOf(ShareProductData().apply {
            symbol = "EURUSD"; digits = 5; bid = quote.bid.toFloat(); ask = quote.ask.toFloat()
        })))
        val intent = Intent(RuntimeEnvironment.getApplication(), KLineActivity::class.java)
            .putExtra("param_product_name", "EURUSD")
        val activity = Robolectric.buildActivity(KLineActivity::class.java, intent).setup().visible().get()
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
}
