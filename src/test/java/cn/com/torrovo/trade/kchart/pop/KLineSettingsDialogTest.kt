package cn.com.torrovo.trade.kchart.pop

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.ChartRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.KLinePriceChangeBar
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.custom.KLineSeekBar
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.trade.TradeTestSupport
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.view.SelectableGridView
import com.github.zaldavex.kchartlib.helper.chart.KChartView
import org.junit.Assert.assertEquals
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.KLineDataHolder

/**
 * The K-line screen's settings button opens the chart settings, where a tapped line is hidden or shown on the chart;
 * its price-change button opens the price ranges computed by the stand-in from its candles.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KLineSettingsDialogTest {

    private val product = ShareProductData()

    @After
    fun tearDown() {
        TradeTestSupport.forget(product)
    }

    private fun openChart(): ActivityController<KLineActivity> {
        return TradeTestSupport.eurusdChart(product)
    }

    private fun <T : View> shownDialogView(id: Int): T {
        idleUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.window?.decorView?.findViewById<T>(id) != null } }
        return ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView.findViewById(id)
    }

    @Test
    fun theAskLineTappedInTheSettingsIsHiddenOnTheChart() {
        val controller = openChart()
        val page = controller.get().getChartFragment()!!.requireView()
        val chart = page.findViewById<KChartView>(R.id.kCharView)
        idleUntil { (chart.adapter?.count ?: 0) > 0 }
        val shown = chart.isShowBuyLine

        page.findViewById<View>(R.id.ivSetting).performClick()
        val grid = shownDialogView<SelectableGridView>(R.id.rvChartDisplay)
        assertDrawn(grid.rootView, KLineSeekBar::class.java)
        grid.rootView.tapShown(grid.context.getString(R.string.ask_price_line))
        shadowOf(Looper.getMainLooper()).idle()

        try {
            assertEquals(!shown, chart.isShowBuyLine)
            assertEquals(!shown, KLineDataHolder.settingData!!.askLineDisplay)
        } finally {
            KLineDataHolder.settingData?.askLineDisplay = shown
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun thePriceChangeShowsTheDaysRangeFromTheDailyCandles() {
        val controller = openChart()
        val page = controller.get().getChartFragment()!!.requireView()
        page.findViewById<View>(R.id.tvPriceChangeMore).performClick()
        val dayBar = shownDialogView<KLinePriceChangeBar>(R.id.dayBar)
        try {
            idleUntil { dayBar.max > 0f }
            assertDrawn(dayBar.rootView, KLinePriceChangeBar::class.java)
            val day = ChartRoutes.candles(Backend.state.symbols.getValue("EURUSD"), 1440).last()
            assertEquals(day.high.toFloat(), dayBar.max, 1e-3f)
            assertEquals(day.low.toFloat(), dayBar.min, 1e-3f)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
