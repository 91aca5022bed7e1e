package cn.com.torrovo.trade

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.MainFragment
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.activity.TradesPositionDetailActivity
import cn.com.torrovo.trade.fragment.order.OpenTradesFragment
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
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.OrderRepository
import cn.com.torrovo.widget.LoadingButtonView

/** An open position's row in the order tab opens its details: symbol, volume, open price, and the profit at the price shown as the quotes move. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PositionDetailTest {

    private val s = Backend.state

    @After
    fun tearDown() {
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
    }

    @Test
    fun aPositionsRowOpensItsDetails() {
        val account = TradeTestSupport.trader("detail")
        val gold = s.symbols.getValue("XAUUSD")
        val p = TradeRoutes.open(s, account, gold, 0, 0.3, 0.0, 0.0)
        AppInitManager.resetAndReload()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        tabs.binding.mBottomTabView.findViewById<View>(R.id.tab1Container).performClick()
        var list: OpenTradesFragment? = null
        idleUntil("the open positions list did not show the position", stepMillis = 10) {
            list = tabs.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<OpenTradesFragment>().firstOrNull()
            list?.view != null && list!!.orders.size == 1
        }
        // The row as the list laid it out on the screen.
        val rows: RecyclerView = list!!.binding.recyclerView
        idleUntil("the position's row was not laid out", stepMillis = 10) { rows.getChildAt(0)?.let { it.isShown && it.height > 0 } == true }
        rows.getChildAt(0).performClick()
        // The screen opens a moment after the tap.
        idleUntil("nothing was opened", stepMillis = 10) { shadowOf(main).peekNextStartedActivity() != null }
        val next = shadowOf(main).nextStartedActivity
        assertEquals(TradesPositionDetailActivity::class.java.name, next.component?.className)
        assertEquals(p.orderId, next.getStringExtra("param_order_number"))

        val details = Robolectric.buildActivity(TradesPositionDetailActivity::class.java, next).setup().visible().get()
        fun text(id: Int) = details.findViewById<TextView>(id).text.toString()
        idleUntil("the profit was not shown", stepMillis = 10) { text(R.id.tvPnl).isNotEmpty() && text(R.id.tvCurrentPrice).isNotEmpty() }
        assertEquals("XAUUSD", text(R.id.tvSymbol))
        assertDrawn(details.window.decorView, LoadingButtonView::class.java)
        assertEquals("0.30", text(R.id.tvVolume))
        assertEquals("%.2f".format(java.util.Locale.ENGLISH, p.price), text(R.id.tvOpenPrice))
        // A buy's profit is the bid shown less the open price, times the lots and gold's 100 ounces a lot.
        fun number(id: Int) = text(id).replace(",", "").toDouble()
        val first = number(R.id.tvCurrentPrice)
        assertEquals((first - p.price) * 0.3 * gold.contractSize, number(R.id.tvPnl), 0.011)
        // The price and the profit move with the quotes.
        idleUntil("the price shown did not move", stepMillis = 10) { number(R.id.tvCurrentPrice) != first }
        assertEquals((number(R.id.tvCurrentPrice) - p.price) * 0.3 * gold.contractSize, number(R.id.tvPnl), 0.011)
    }

    @Test
    fun theDetailsOfAPositionNoLongerHeldCloseAtOnce() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TradesPositionDetailActivity::class.java)
            .putExtra("param_order_number", "closed-" + s.newId())
        val details = Robolectric.buildActivity(TradesPositionDetailActivity::class.java, intent).setup().get()
        assertTrue(details.isFinishing)
    }

    /** The details' share: the position's symbol, its direction's word and its profit on the margin it takes on the share popup's card. */
    @Test
    fun sharingThePositionShowsItsProfitOnItsMarginOnTheSharePopup() {
        val account = TradeTestSupport.trader("detailshare")
        val eurusd = s.symbols.getValue("EURUSD")
        val p = TradeRoutes.open(s, account, eurusd, 1, 0.3, 0.0, 0.0)
        AppInitManager.resetAndReload()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil("the position did not reach the order list", stepMillis = 10) {
            OrderRepository.getShareOrderList().any { it.order == p.orderId && it.ask > 0f }
        }
        // The share's margin divides by the account's leverage, which the account info loads.
        idleUntil("the account's leverage was not loaded") { SpManager.getDefaultLeverage() == TradeRoutes.leverage(account.accountId).toString() }
        val intent = Intent(RuntimeEnvironment.getApplication(), TradesPositionDetailActivity::class.java).putExtra("param_order_number", p.orderId)
        val details = Robolectric.buildActivity(TradesPositionDetailActivity::class.java, intent).setup().visible().get()
        idleUntil("the profit was not shown", stepMillis = 10) { details.findViewById<TextView>(R.id.tvPnl).text.isNotEmpty() }
        details.findViewById<View>(R.id.shareButton).tapShown()

        val card = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvProfitRate)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        idleUntil(stepMillis = 100) { card() != null }
        val popup = card()!!.rootView
        assertEquals("EURUSD", popup.findViewById<TextView>(R.id.tvTitle).text.toString())
        val profit = popup.findViewById<TextView>(R.id.tvProfit).text.toString().replace(",", "").toDouble()
        assertEquals(profit / TradeRoutes.margin(eurusd, 0.3, p.price, account.accountId) * 100, card()!!.text.toString().trimEnd('%').toDouble(), 0.011)
        assertTrue(popup.findViewById<TextView>(R.id.tvDetails).text.lines().contains("Sell"))
    }
}
