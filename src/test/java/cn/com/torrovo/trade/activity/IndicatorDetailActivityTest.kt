package cn.com.torrovo.trade.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.popup.BottomKlineIndicatorFaqDialog
import cn.com.torrovo.idle
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.TradeTestSupport
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity
import com.github.zaldavex.kchartlib.helper.chart.KChartView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.KlineOptionStore

/** A period changed on an indicator's settings page (opened from the chart's indicator settings) is saved and the open chart's line follows it. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        // The chart's indicator button opens the indicator settings, whose MA row opens MA's page.
        chartScreen.getChartFragment()!!.requireView().findViewById<View>(R.id.ivIndicatorSetting).performClick()
        val settings = Robolectric.buildActivity(SettingIndicatorActivity::class.java,
            shadowOf(chartScreen).nextStartedActivityForResult.intent).setup().get()
        settings.window.decorView.tapShown(settings.getString(R.string.indicators_ma))
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(IndicatorDetailActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(IndicatorDetailActivity::class.java, intent).setup().visible().get()
        // Its FAQ icon explains the indicator in a bottom dialog.
        activity.findViewById<View>(R.id.titleBar).findViewById<View>(R.id.mIvIcon).performClick()
        idle()
        assertDrawn(ShadowDialog.getLatestDialog(), BottomKlineIndicatorFaqDialog::class.java)
        ShadowDialog.getLatestDialog().dismiss()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        idleUntil("the MA rows were not laid out") { list.getChildAt(1)?.let { it.isShown && it.height > 0 } == true }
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
