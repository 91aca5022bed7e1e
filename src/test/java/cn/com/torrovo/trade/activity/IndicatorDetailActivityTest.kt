package cn.com.torrovo.trade.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.trade.TradeTestSupport
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.chart.KChartView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.KlineOptionStore

/** A period changed on an indicator's settings page is saved and the open chart's line follows it. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class IndicatorDetailActivityTest {

    private val product = ShareProductData()

    @After
    fun tearDown() {
        TradeTestSupport.forget(product)
    }

    @Test
    fun aChangedMaPeriodIsSavedAndRedrawsTheChartsFirstMaLine() {
        val chartScreen = TradeTestSupport.eurusdChart(product).get()
        val chart = chartScreen.getChartFragment()!!.requireView().findViewById<KChartView>(R.id.kCharView)
        idleUntil { (chart.adapter?.count ?: 0) > 0 }

        val intent = Intent(RuntimeEnvironment.getApplication(), IndicatorDetailActivity::class.java)
            .putExtra("param_indicator_type", "MA")
        val activity = Robolectric.buildActivity(IndicatorDetailActivity::class.java, intent).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.getChildAt(1).findViewById<EditText>(R.id.etValue).setText("7")
        activity.findViewById<View>(R.id.tvSetting).performClick()
        assertEquals(7, KlineOptionStore.INSTANCE.loadUserOptions().maOption.valueColorList[0].num)

        // The chart's next timed refresh recomputes its lines: the first MA now averages the last seven closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        idleUntil {
            val bars = (0 until chart.adapter.count).map { chart.adapter.getItem(it) as KLineEntity }
            val expected = bars.takeLast(7).map { it.closePrice.toDouble() }.average()
            Math.abs(bars.last().getMAs()[0] - expected) < 1e-4
        }
    }
}
