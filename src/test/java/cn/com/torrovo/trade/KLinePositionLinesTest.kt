package cn.com.torrovo.trade

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import backend.Backend
import backend.BackendState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.activity.KLineActivity
import com.github.zaldavex.kchartlib.chart.BaseKChartView
import com.github.zaldavex.kchartlib.helper.chart.KChartView
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.ShareDataManager

/** The K-line chart of a symbol with an open position, portrait and landscape: its take profit and stop loss lines, dragged and cancelled. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KLinePositionLinesTest {

    private val s = Backend.state
    private lateinit var p: BackendState.Order
    private lateinit var chart: KChartView

    @After
    fun tearDown() {
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
    }

    private fun gold(v: Number) = "%.2f".format(Locale.ENGLISH, v.toDouble())

    /** A signed-in trader holding a buy of gold (take profit 3 above the ask, stop loss 3 below the bid) opens its (portrait) chart. */
    private fun portraitChart(): KLineActivity {
        val account = TradeTestSupport.trader("chart")
        val sym = s.symbols.getValue("XAUUSD")
        p = TradeRoutes.open(s, account, sym, 0, 0.1, sym.ask + 3, sym.bid - 3)
        AppInitManager.resetAndReload()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil("the position was not loaded", stepMillis = 10) { ShareDataManager.fetchShareOrders().any { it.orderId == p.orderId } }
        val activity = Robolectric.buildActivity(KLineActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), KLineActivity::class.java).putExtra("param_product_name", "XAUUSD"))
            .setup().visible().get()
        val portrait = activity.getChartFragment()!!.requireView()
        chart = portrait.findViewById(R.id.kCharView)
        idleUntil("the chart has no candles or position", stepMillis = 10) {
            (chart.adapter?.count ?: 0) > 0 && chart.orderData?.orderNum == p.orderId && chart.sellPrice > 0f
        }
        return activity
    }

    /** The same, then the landscape chart. */
    private fun landscapeChart(): KLineActivity {
        val activity = portraitChart()
        val portrait = activity.getChartFragment()!!.requireView()
        // Robolectric's clock barely moves within a test, so a guarded tap made earlier in it would block this one: the guard starts clear.
        AppTestRunner.HostLifecycle.forgetGuardedTap()
        portrait.findViewById<View>(R.id.ivSwitch).tapShown()
        idleUntil("the landscape chart did not open") { activity.landKLineFragment.view != null }
        chart = activity.landKLineFragment.requireView().findViewById(R.id.kCharView)
        idleUntil("the landscape chart has no candles or position", stepMillis = 10) {
            (chart.adapter?.count ?: 0) > 0 && chart.orderData?.orderNum == p.orderId && chart.sellPrice > 0f
        }
        return activity
    }

    /** Draws the chart (which lays out its lines' bands) and returns the texts it wrote. */
    private fun draw(): List<String> {
        val shown = mutableListOf<String>()
        chart.draw(object : Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { shown += text; super.drawText(text, x, y, paint) }
        })
        return shown
    }

    private fun touch(action: Int, y: Float, x: Float = chart.width / 2f) {
        val time = SystemClock.uptimeMillis()
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    /** A tap on the line at [price], which selects it; the chart is drawn again. */
    private fun select(price: Float) {
        draw()
        val y = chart.getMainY(price)
        touch(MotionEvent.ACTION_DOWN, y)
        touch(MotionEvent.ACTION_UP, y)
        draw()
    }

    /** The selected line at [from] dragged to [to] and let go; the price it was let go at. */
    private fun drag(from: Float, to: Float): Float {
        val y = chart.getMainY(to)
        touch(MotionEvent.ACTION_DOWN, chart.getMainY(from))
        touch(MotionEvent.ACTION_MOVE, y)
        val dropped = chart.getMainYValue(y)
        touch(MotionEvent.ACTION_UP, y)
        shadowOf(Looper.getMainLooper()).idle()
        return dropped
    }

    private fun confirm() {
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvEnd).tapShown()
    }

    @Test
    fun theDraggedTakeProfitLineSetsThePositionsTakeProfit() {
        landscapeChart()
        val shown = draw()
        val data = chart.orderData
        assertTrue(shown.toString(), shown.containsAll(listOf("TP", "SL", gold(data.takeProfit), gold(data.stopLoss))))
        val sl = p.sl

        select(data.takeProfit)
        val dropped = drag(data.takeProfit, data.takeProfit - 1)
        confirm()
        idleUntil("take profit was not changed", stepMillis = 10) { gold(p.tp) == gold(dropped) }
        assertEquals(gold(dropped).toDouble(), p.tp, 1e-6)
        assertEquals(sl, p.sl, 1e-6)
    }

    @Test
    fun theStopLossLineDraggedOnThePortraitChartSetsThePositionsStopLoss() {
        portraitChart()
        val tp = p.tp
        val sl = chart.orderData.stopLoss
        select(sl)
        val dropped = drag(sl, sl + 1)
        confirm()
        idleUntil("stop loss was not changed", stepMillis = 10) { gold(p.sl) == gold(dropped) }
        assertEquals(gold(dropped).toDouble(), p.sl, 1e-6)
        assertEquals(tp, p.tp, 1e-6)
    }

    @Test
    fun theCancelMarkOfTheTakeProfitLineRemovesIt() {
        landscapeChart()
        val sl = p.sl
        select(chart.orderData.takeProfit)
        val mark = BaseKChartView::class.java.getDeclaredField("tpIconRect").apply { isAccessible = true }.get(chart) as RectF
        touch(MotionEvent.ACTION_DOWN, mark.centerY(), mark.centerX())
        touch(MotionEvent.ACTION_UP, mark.centerY(), mark.centerX())
        confirm()
        idleUntil("take profit was not removed", stepMillis = 10) { p.tp == 0.0 }
        assertEquals(sl, p.sl, 1e-6)
    }

    @Test
    fun aStopLossDroppedBetweenTheShownPriceAndTheRawBidIsRefused() {
        landscapeChart()
        val sl = p.sl
        val product = ShareDataManager.fetchShareProducts().first { it.symbol == "XAUUSD" }
        select(chart.orderData.stopLoss)
        // The chart's sell line is the raw bid; the shown bid lies a spread's half below it (once the chart has the last tick).
        idleUntil("the chart's sell line is not above the shown bid", stepMillis = 10) { product.bid < chart.sellPrice }
        val asked = Backend.asked.size
        val bid = product.bid
        drag(chart.orderData.stopLoss, (bid + chart.sellPrice) / 2)

        // The feed ticks on its own thread, so the toast names the shown bid of just before or just after the drop.
        val toast = ShadowToast.getTextOfLatestToast()
        val stopLoss = RuntimeEnvironment.getApplication().getString(R.string.stop_loss)
        assertTrue(toast, toast in setOf("$stopLoss < " + gold(bid), "$stopLoss < " + gold(product.bid)))
        idle()
        assertTrue(Backend.asked.drop(asked).none { it.contains("position/update") })
        assertEquals(sl, p.sl, 1e-6)
    }
}
