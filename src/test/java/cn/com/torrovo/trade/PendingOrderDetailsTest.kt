package cn.com.torrovo.trade

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.MainFragment
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.activity.NewModifyOrderActivity
import cn.com.torrovo.trade.activity.PendingDetailsActivity
import cn.com.torrovo.trade.fragment.order.PendingOrderFragment
import cn.com.torrovo.ui.order.OrderThemeFragment
import cn.com.torrovo.widget.DashLineTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppInitManager
import unnamed.ShareDataManager

/**
 * A pending order in the order tab's pending list of a signed-in user: its details, its change and
 * its delete against the stand-in.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PendingOrderDetailsTest {

    private val s = Backend.state
    private lateinit var account: BackendState.Account
    private lateinit var order: BackendState.Order

    @After
    fun tearDown() {
        if (::order.isInitialized) s.orders.remove(order.orderId)
    }

    private fun <A : AppCompatActivity> open(cls: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * A signed-in user whose trading account holds a EURUSD buy limit at 1.07 opens the order tab's
     * pending orders page; it gives the page once the order shows there.
     */
    private fun pendingList(): PendingOrderFragment {
        account = TradeTestSupport.trader("pending")
        order = BackendState.Order(s.newId(), account.accountId, "EURUSD", 2, 0.3, 1.07, System.currentTimeMillis())
        s.orders[order.orderId] = order
        AppInitManager.resetAndReload()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        tabs.binding.mBottomTabView.findViewById<View>(R.id.tab1Container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The user scrolls the order form away, up to the lists, and turns to the pending orders.
        tabs.childFragmentManager.fragments.filterIsInstance<OrderThemeFragment>().single()
            .binding.run { appBarLayout.setExpanded(false, false); viewPager2.setCurrentItem(1, false) }
        var list: PendingOrderFragment? = null
        idleUntil("the pending orders list did not show the order", stepMillis = 10) {
            list = tabs.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<PendingOrderFragment>().firstOrNull()
            list?.view != null && list!!.viewModel.orderList.size == 1
        }
        // The modify screen's ranges follow the symbol's quote.
        idleUntil("the symbols' quotes did not load", stepMillis = 10) { (ShareDataManager.findProduct("EURUSD")?.ask ?: 0f) > 0f }
        return list!!
    }

    /** The order's row, as the list laid it out on the screen. */
    private fun row(list: PendingOrderFragment): View {
        var row: View? = null
        idleUntil("the order's row was not laid out", stepMillis = 10) {
            row = list.binding.mRecyclerView.layoutManager!!.findViewByPosition(0)?.takeIf { it.isShown && it.height > 0 }
            row != null
        }
        return row!!
    }

    /** Taps [word] in the list's row and opens the screen it starts. */
    private fun <A : AppCompatActivity> tapRow(list: PendingOrderFragment, word: String, cls: Class<A>): A {
        row(list).tapShown(word)
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(list.requireActivity()).nextStartedActivity
        assertEquals(cls.name, next.component?.className)
        return open(cls, next)
    }

    private fun modifyScreen(): Pair<PendingOrderFragment, NewModifyOrderActivity> {
        val list = pendingList()
        return list to tapRow(list, list.getString(R.string.modify), NewModifyOrderActivity::class.java)
    }

    @Test
    fun aPendingOrdersDetailsOpenFromThePendingList() {
        val list = pendingList()
        // The page lays out the order's row, its id over a dashed line.
        assertDrawn(list.requireView(), DashLineTextView::class.java)
        val details = tapRow(list, "EURUSD", PendingDetailsActivity::class.java)

        assertFalse(details.isFinishing)
        assertEquals("EURUSD", details.findViewById<TextView>(R.id.tvProductName).text.toString())
        assertEquals("1.07000", details.findViewById<TextView>(R.id.tvOpenPrice).text.toString())
        assertEquals("#" + order.orderId, details.findViewById<TextView>(R.id.tvOrderId).text.toString())
        // The details offer the order's change: its modify button opens the modify screen with it.
        details.window.decorView.tapShown(details.getString(R.string.modify))
        var modify: Intent? = null
        idleUntil("the modify screen was not started", stepMillis = 10) { modify != null || shadowOf(details).nextStartedActivity?.also { modify = it } != null }
        assertEquals(NewModifyOrderActivity::class.java.name, modify!!.component?.className)
        assertEquals("#" + order.orderId, open(NewModifyOrderActivity::class.java, modify!!)
            .findViewById<TextView>(R.id.tvOrderNumber).text.toString())
    }

    @Test
    fun aPendingOrdersPriceIsChangedAndTheListShowsIt() {
        val (list, modify) = modifyScreen()
        assertEquals("1.07000", modify.findViewById<TextView>(R.id.etAtPrice).text.toString())

        modify.findViewById<TextView>(R.id.etAtPrice).text = "1.06000"
        modify.window.decorView.tapShown(modify.getString(R.string.confirm))

        idleUntil("the stand-in did not take the new price", stepMillis = 10) { s.orders[order.orderId]?.price == 1.06 }
        idleUntil("the modify screen did not close", stepMillis = 10) { modify.isFinishing }
        idleUntil("the list did not show the new price", stepMillis = 10) {
            row(list).findViewById<TextView>(R.id.tvPendingPrice).text.toString() == "1.06000"
        }
    }

    @Test
    fun aPendingOrderIsDeletedFromItsDetails() {
        val details = tapRow(pendingList(), "EURUSD", PendingDetailsActivity::class.java)

        details.window.decorView.tapShown(details.getString(R.string.delete))
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().window!!.decorView.tapShown(details.getString(R.string.yes_confirm))

        idleUntil("the stand-in still holds the order", stepMillis = 10) { s.orders[order.orderId] == null }
        // The confirmation's one button closes the details of the order that is gone.
        idleUntil("the delete was not confirmed", stepMillis = 10) {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvTitle)?.text?.toString() ==
                details.getString(R.string.delete_confirm)
        }
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.tapShown(details.getString(R.string.ok))
        assertTrue(details.isFinishing)
    }

    /**
     * A buy limit's price must stay at or below the ask, its take profit at or above the price and
     * its stop loss at or below it: each value on the wrong side is refused and nothing is sent.
     */
    @Test
    fun valuesOnTheWrongSideAreRefusedByTheModifyScreen() {
        val (_, modify) = modifyScreen()
        val price = modify.findViewById<TextView>(R.id.etAtPrice)
        val takeProfit = modify.findViewById<TextView>(R.id.etTakeProfit)
        val stopLoss = modify.findViewById<TextView>(R.id.etStopLoss)
        fun refused(message: Int) {
            modify.window.decorView.tapShown(modify.getString(R.string.confirm))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(modify.getString(message), ShadowToast.getTextOfLatestToast())
            assertFalse(modify.isFinishing)
        }

        price.text = "1.20000"
        refused(R.string.error_at_price_range)

        price.text = "1.06000"
        takeProfit.text = "1.05000"
        refused(R.string.error_take_profit_range)

        takeProfit.text = "1.08000"
        stopLoss.text = "1.07000"
        refused(R.string.error_stop_loss_range)

        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1.07, s.orders.getValue(order.orderId).price, 0.0)
    }

    /** An order gone from the server by the time its change is sent: the server's refusal is shown and the screen stays. */
    @Test
    fun theChangeOfAnOrderThatIsGoneShowsTheRefusal() {
        val (_, modify) = modifyScreen()
        s.orders.remove(order.orderId)

        modify.findViewById<TextView>(R.id.etAtPrice).text = "1.06000"
        modify.window.decorView.tapShown(modify.getString(R.string.confirm))

        idleUntil("the refusal was not shown", stepMillis = 10) { ShadowToast.getTextOfLatestToast() == "No such order" }
        assertFalse(modify.isFinishing)
    }
}
