package cn.com.torrovo.trade

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.assertNoEmptyRefreshLayout
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.dialog.QuickCloseOrderDialog
import cn.com.torrovo.common.view.popup.InfoBottomListXPopup
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownDialog
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.activity.PositionDetailsActivity
import cn.com.torrovo.trade.activity.ReverseOrderActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.OrderRepository
import unnamed.UserSession

/**
 * The older position details screen against the stand-in: its close, and its reverse (ReverseOrderActivity, opened
 * from its edit menu). Nothing in the program opens PositionDetailsActivity (the rows open
 * TradesPositionDetailActivity), so it is started with the extra its code reads, "param_order_number".
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PositionDetailsActivityTest {

    private val s = Backend.state

    @After
    fun tearDown() {
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
        UserSession.setOrderConfirmation("")
    }

    /** A signed-in trader's EURUSD buy of 0.3 lots, loaded into the app's order list, and its details screen. */
    private fun detailsOf(name: String): Triple<BackendState.Account, BackendState.Order, PositionDetailsActivity> {
        val account = TradeTestSupport.trader(name)
        val p = TradeRoutes.open(s, account, s.symbols.getValue("EURUSD"), 0, 0.3, 0.0, 0.0)
        AppInitManager.resetAndReload()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil("the position did not reach the order list", stepMillis = 10) {
            OrderRepository.getShareOrderList().any { it.order == p.orderId && it.ask > 0f }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PositionDetailsActivity::class.java)
            .putExtra("param_order_number", p.orderId)
        val screen = Robolectric.buildActivity(PositionDetailsActivity::class.java, intent).setup().visible().get()
        assertEquals("EURUSD", screen.findViewById<TextView>(R.id.tvProductName).text.toString())
        return Triple(account, p, screen)
    }

    @Test
    fun closingThePositionEndsItInTheStandIn() {
        val (account, p, screen) = detailsOf("olddetailsclose")
        // The profit's title explains itself in a bottom popup.
        screen.findViewById<View>(R.id.tvPnlTitle).performClick()
        idleUntil("no profit explained") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertDrawn(ShadowDialog.getLatestDialog(), InfoBottomListXPopup::class.java)
        ShadowDialog.getLatestDialog().dismiss()

        screen.findViewById<View>(R.id.tvClose).performClick()

        idleUntil("the position was not closed", stepMillis = 10) { s.positions[p.orderId] == null }
        idleUntil("the close was not confirmed", stepMillis = 10) { shownDialog(screen.getString(R.string.close_confirmed)) != null }
        assertTrue(OrderRepository.getShareOrderList().none { it.order == p.orderId })
        assertTrue(s.positions.values.none { it.accountId == account.accountId })
    }

    /** With quick close chosen in the order settings, the close asks in the quick-close dialog, whose close ends the position. */
    @Test
    fun theQuickCloseDialogsCloseEndsThePosition() {
        UserSession.setOrderConfirmation("2")
        val (_, p, screen) = detailsOf("olddetailsquick")
        screen.findViewById<View>(R.id.tvClose).performClick()
        idleUntil("no quick-close dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertDrawn(dialog, QuickCloseOrderDialog::class.java)
        dialog.findViewById<View>(R.id.tvRightButton).performClick()
        idleUntil("the position was not closed", stepMillis = 10) { s.positions[p.orderId] == null }
    }

    /** A position closed meanwhile: the older server refuses with its requote code (10500181), and the screen offers
     *  the close again at the current price instead of confirming it. */
    @Test
    fun aRefusedCloseIsNotConfirmed() {
        val (account, p, screen) = detailsOf("olddetailsgone")
        TradeRoutes.close(s, account, p, p.volume)

        screen.findViewById<View>(R.id.tvClose).performClick()

        idleUntil("the close was not offered again", stepMillis = 10) { shownDialog(screen.getString(R.string.price_misquote_by_incurred)) != null }
        assertNull(shownDialog(screen.getString(R.string.close_confirmed)))
        // A buy closes at the bid, and the offer quotes it: a tick since moves the bid 5 points at most, the ask is 12 above it.
        val title = shownDialog(screen.getString(R.string.price_misquote_by_incurred))!!.findViewById<TextView>(R.id.titleTextView).text.toString()
        val bid = screen.mViewModel.orderData!!.bid.toDouble()
        assertEquals(bid, title.substringAfterLast(' ').removeSuffix("?").toDouble(), 5.5e-5)
    }

    @Test
    fun reverseFromTheEditMenuClosesThePositionAndOpensTheOppositeOne() {
        val (account, p, screen) = detailsOf("olddetailsreverse")
        screen.findViewById<View>(R.id.tvEdit).performClick()
        screen.editMenu.contentView.tapShown(screen.getString(R.string.reverse))
        val reverse = Robolectric.buildActivity(ReverseOrderActivity::class.java, startedIntent(ReverseOrderActivity::class.java))
            .setup().visible().get()

        reverse.window.decorView.assertNoEmptyRefreshLayout()
        reverse.window.decorView.tapShown(reverse.getString(R.string.next))

        idleUntil("the reverse was not confirmed", stepMillis = 10) { shownDialog(reverse.getString(R.string.reverse_successful)) != null }
        assertNull(s.positions[p.orderId])
        val opened = s.positions.values.single { it.accountId == account.accountId }
        assertEquals("EURUSD", opened.symbol)
        assertEquals(1, opened.cmd)
        assertEquals(0.3, opened.volume, 1e-9)
    }
}
