package cn.com.torrovo.trade

import android.content.Intent
import android.widget.TextView
import backend.Backend
import backend.HistoryRoutes
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.trade.OrderHistoryObj
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.activity.HistoryDetailsActivity
import cn.com.torrovo.trade.model.HistoryOrderViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The older closed order's details: the order as the older history (HistoryOrderViewModel) brings it from the stand-in,
 * shown by HistoryDetailsActivity. Nothing in the program opens that screen (the history rows open
 * HistoryPositionDetailActivity), so it is started with the extra its code reads, "param_order_data".
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryDetailsActivityTest {

    private val s = Backend.state

    @Test
    fun aClosedOrderShowsItsDetails() {
        val account = TradeTestSupport.trader("olderhistory")
        val p = TradeRoutes.open(s, account, s.symbols.getValue("EURUSD"), 1, 0.2, 0.0, 0.0)
        TradeRoutes.close(s, account, p, p.volume)
        val history = HistoryOrderViewModel()
        var answer: OrderHistoryObj? = null
        history.listLiveData.observeForever { answer = it as OrderHistoryObj? }
        history.selectDate(false)
        idleUntil("the closed orders did not come", stepMillis = 10) { answer != null }
        val order = answer!!.list!!.single()

        val intent = Intent(RuntimeEnvironment.getApplication(), HistoryDetailsActivity::class.java).putExtra("param_order_data", order)
        val screen = Robolectric.buildActivity(HistoryDetailsActivity::class.java, intent).setup().visible().get()

        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        assertEquals("EURUSD", text(R.id.tvSymbol))
        assertEquals("Sell", text(R.id.tvDirection))
        assertEquals("0.20 " + screen.getString(R.string.lots), text(R.id.tvVolume))
        assertEquals(order.closePrice, text(R.id.tvClosePrice))
        assertEquals("#" + order.order, text(R.id.tvOrderId))
        assertEquals(HistoryRoutes.deals.single { it.positionId == p.orderId }.profit, text(R.id.tvPnl).substringBefore(" ").replace(",", "").toDouble(), 0.005)
        // The profit's title explains itself in a popup that takes the title's word.
        screen.window.decorView.tapShown("P/L")
        idleUntil("no profit explained") { shownDialog("P/L") != null }
    }
}
