package cn.com.torrovo.trade

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.activity.StPendingDetailsActivity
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
import org.robolectric.shadows.ShadowToast
import unnamed.EventBusHelper
import unnamed.UserSession

/**
 * A copy's pending order in its details screen, cancelled against the stand-in. Nothing in this program opens the
 * screen (only the other version's copy-order change screen names it): it starts with the extra its own code reads,
 * the order under param_order_data.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StPendingDetailsTest {

    private val s = Backend.state
    private lateinit var pending: BackendState.Order

    @After
    fun tearDown() {
        if (::pending.isInitialized) s.orders.remove(pending.orderId)
        // The screen's quote beat outlives it.
        EventBusHelper.instance.reset()
    }

    /** The details of a gold buy limit at 2300 in a copy-trading account of 5000. */
    private fun details(): StPendingDetailsActivity {
        val a = BackendState.Account(s.newId(), "u-st-pending", "st", "USD", 5000.0).also { s.accounts[it.accountId] = it }
        UserSession.setMasterPortfolioId(a.accountId)
        pending = BackendState.Order(s.newId(), a.accountId, "XAUUSD", 2, 0.1, 2300.0, System.currentTimeMillis())
        s.orders[pending.orderId] = pending
        val order = ShareOrderData().apply {
            this.order = pending.orderId; stOrder = pending.orderId; symbol = "XAUUSD"; cmd = "2"; volume = "0.1"
            openPrice = "2300"; takeProfit = "0"; stopLoss = "0"
        }
        return Robolectric.buildActivity(StPendingDetailsActivity::class.java, Intent().putExtra("param_order_data", order))
            .setup().get()
    }

    /** Taps the delete and confirms it in the dialog that asks. */
    private fun deleteAndConfirm(screen: StPendingDetailsActivity) {
        screen.window.decorView.tapShown(screen.getString(R.string.delete))
        val confirm = screen.getString(R.string.yes_confirm)
        idleUntil("the delete was not asked", stepMillis = 10) { shownDialog(confirm) != null }
        shownDialog(confirm)!!.window!!.decorView.tapShown(confirm)
    }

    @Test
    fun aCopysPendingOrderIsCancelledFromItsDetails() {
        val screen = details()
        assertEquals("XAUUSD", screen.findViewById<TextView>(R.id.tvProductName).text.toString())
        assertEquals("#" + pending.orderId, screen.findViewById<TextView>(R.id.tvOrderId).text.toString())

        deleteAndConfirm(screen)

        idleUntil("the stand-in still holds the order", stepMillis = 10) { s.orders[pending.orderId] == null }
        // The confirmation's OK closes the details of the order that is gone.
        val ok = screen.getString(R.string.ok)
        idleUntil("the delete was not confirmed", stepMillis = 10) { shownDialog(screen.getString(R.string.delete_confirm)) != null }
        shownDialog(ok)!!.window!!.decorView.tapShown(ok)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    /** An order the server no longer holds: its refusal shows and the details stay open. */
    @Test
    fun theCancelOfAnOrderThatIsGoneShowsTheRefusal() {
        val screen = details()
        s.orders.remove(pending.orderId)

        deleteAndConfirm(screen)

        idleUntil("the refusal was not shown", stepMillis = 10) { ShadowToast.getTextOfLatestToast() == "No such order" }
        assertFalse(screen.isFinishing)
    }
}
