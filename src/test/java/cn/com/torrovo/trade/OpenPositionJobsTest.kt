package cn.com.torrovo.trade

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.MainFragment
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.trade.activity.TradesPositionDetailActivity
import cn.com.torrovo.trade.fragment.order.OpenTradesFragment
import cn.com.torrovo.ui.order.OrderThemeFragment
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.ShareDataManager
import unnamed.UserSession

/** A signed-in trader's jobs on an open position, from its row in the order tab and from its details screen. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenPositionJobsTest {

    private val s = Backend.state
    private lateinit var account: BackendState.Account
    private lateinit var main: MainActivity
    private lateinit var tabs: MainFragment

    @After
    fun tearDown() {
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
    }

    private fun positions() = s.positions.values.filter { it.accountId == account.accountId }

    /** A signed-in user whose trading account holds what [orders] opens comes to the order tab's open positions. */
    private fun positionsList(count: Int, orders: () -> Unit): OpenTradesFragment {
        account = TradeTestSupport.trader("position")
        orders()
        AppInitManager.resetAndReload()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil("the products were not loaded", stepMillis = 10) { ShareDataManager.fetchShareProducts().any { it.symbol == "EURUSD" && it.enable == "2" } }
        tabs = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        tabs.binding.mBottomTabView.findViewById<View>(R.id.tab1Container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The user scrolls the order form away, up to the list.
        tabs.childFragmentManager.fragments.filterIsInstance<OrderThemeFragment>().single().binding.appBarLayout.setExpanded(false, false)
        var list: OpenTradesFragment? = null
        idleUntil("the open positions list did not show $count rows", stepMillis = 10) {
            list = tabs.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<OpenTradesFragment>().firstOrNull()
            list?.view != null && list!!.orders.size == count
        }
        return list!!
    }

    /** The position's row, as the list laid it out on the screen. */
    private fun row(list: OpenTradesFragment, orderId: String): View {
        val rv: RecyclerView = list.binding.recyclerView
        var row: View? = null
        idleUntil("the position's row was not laid out", stepMillis = 10) {
            row = rv.layoutManager!!.findViewByPosition(list.orders.indexOfFirst { it.orderId == orderId })?.takeIf { it.isShown && it.height > 0 }
            row != null
        }
        return row!!
    }

    /** A user's tap on a view laid out with a size, half a second after the last one (the screens drop a tap that follows another too soon). */
    private fun tap(v: View) {
        idle()
        assertTrue("a tap on a view laid out ${v.width}x${v.height}", v.isShown && v.width > 0 && v.height > 0)
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** As [tap], on the view under [within] that shows [word]. */
    private fun tap(within: View, word: String) {
        idle()
        within.tapShown(word)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun open(cmd: Int, symbol: String, lots: Double, tp: Double = 0.0, sl: Double = 0.0) =
        TradeRoutes.open(s, account, s.symbols.getValue(symbol), cmd, lots, tp, sl)

    private fun gold(v: Double) = "%.2f".format(Locale.ENGLISH, v)

    /** Each position's P/L is its profit in its quote currency, in the account's USD: a EURUSD buy's as it is, a USDJPY buy's yen at the quote. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachPositionsProfitIsShownInTheAccountsCurrency() {
        val list = positionsList(2) {
            for ((symbol, lots, price) in listOf(Triple("EURUSD", 0.4, 1.0), Triple("USDJPY", 0.25, 150.0))) {
                val id = s.newId()
                s.positions[id] = BackendState.Order(id, account.accountId, symbol, 0, lots, price, System.currentTimeMillis())
            }
        }
        val rows = list.binding.recyclerView
        fun shownProfit(symbol: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.isShown && it.findViewById<TextView>(R.id.tvProdName).text.toString() == symbol }
            ?.findViewById<TextView>(R.id.tvPnl)?.text?.toString()?.replace(",", "")?.toDoubleOrNull()
        // The quotes move on each second: the row follows the stand-in's profit of the position within a few points.
        for (p in positions()) idleUntil("${p.symbol}: ${shownProfit(p.symbol)} shown, ${TradeRoutes.profit(s, p)} made", stepMillis = 50) {
            shownProfit(p.symbol)?.let { Math.abs(it - TradeRoutes.profit(s, p)) < 40 } == true
        }
    }

    @Test
    fun takeProfitAndStopLossAreRemovedFromThePositionsRow() {
        lateinit var p: BackendState.Order
        val list = positionsList(1) {
            val gold = s.symbols.getValue("XAUUSD")
            p = open(0, "XAUUSD", 0.1, gold.ask + 20, gold.bid - 20)
        }
        // The row folds the position's take profit and stop loss under a header; the header opens them.
        tap(row(list, p.orderId).findViewById(R.id.tvTpSlTitle))
        val r = row(list, p.orderId)
        assertEquals("≥" + gold(p.tp), r.findViewById<TextView>(R.id.tvTp).text.toString())
        assertEquals("≤" + gold(p.sl), r.findViewById<TextView>(R.id.tvSl).text.toString())
        tap(r.findViewById(R.id.ivTpSlDelete))
        idleUntil("take profit and stop loss were not removed", stepMillis = 10) { p.tp == 0.0 && p.sl == 0.0 }
        // The positions are fetched again: the row no longer shows the header.
        idleUntil("the row still shows take profit and stop loss", stepMillis = 10) {
            list.orders.single().tp == "0" && row(list, p.orderId).findViewById<View>(R.id.ptSlGP).visibility == View.GONE
        }
    }

    @Test
    fun aTakeProfitTypedAsAProfitIsSetAtThePriceThatEarnsIt() {
        lateinit var p: BackendState.Order
        val list = positionsList(1) { p = open(1, "XAUUSD", 0.1) }
        tap(row(list, p.orderId), main.getString(R.string.tp_sl))
        val d = dialog()
        // A position with neither starts with take profit ticked; it is typed as the profit wanted: 50 USD on a 0.1 lot sell of gold's 100 ounces a lot.
        val tp = d.findViewById<View>(R.id.viewTakeProfit)
        tp.findViewById<EditText>(R.id.etComputeMode).setText("50")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(gold(p.price - 5), tp.findViewById<EditText>(R.id.etPrice).text.toString())
        tap(d.findViewById(R.id.tvNext))
        idleUntil("take profit was not set", stepMillis = 10) { p.tp != 0.0 }
        assertEquals(p.price - 5, p.tp, 1e-6)
    }

    @Test
    fun aStopLossAboveABuysPriceIsRefusedByTheDialog() {
        lateinit var p: BackendState.Order
        val list = positionsList(1) { p = open(0, "XAUUSD", 0.1) }
        tap(row(list, p.orderId), main.getString(R.string.tp_sl))
        val d = dialog()
        // The user unticks take profit and ticks stop loss.
        tap(d.findViewById<View>(R.id.viewTakeProfit).findViewById(R.id.ivTitleSelect))
        val sl = d.findViewById<View>(R.id.viewStopLoss)
        tap(sl.findViewById(R.id.ivTitleSelect))
        sl.findViewById<EditText>(R.id.etPrice).setText(gold(s.symbols.getValue("XAUUSD").ask + 20))
        shadowOf(Looper.getMainLooper()).idle()
        val asked = Backend.asked.size
        tap(d.findViewById(R.id.tvNext))

        assertTrue(ShadowToast.showedToast(main.getString(R.string.error_stop_loss_range)))
        assertTrue(d.isShowing)
        assertTrue(Backend.asked.drop(asked).none { it.contains("position/update") })
        assertEquals(0.0, p.sl, 0.0)
    }

    /** The TP/SL dialog of a USDJPY position names the prices' currency, the yen, and the P/L's, the account's USD. */
    @Test
    fun theTakeProfitDialogNamesThePricesAndProfitsCurrencies() {
        lateinit var p: BackendState.Order
        val list = positionsList(1) { p = open(0, "USDJPY", 0.1) }
        tap(row(list, p.orderId), main.getString(R.string.tp_sl))
        val d = dialog()
        val tp = d.findViewById<View>(R.id.viewTakeProfit)
        assertEquals("Entry price (JPY)", d.findViewById<TextView>(R.id.tvEntryPriceLabel).text.toString())
        assertEquals("Current Price (JPY)", d.findViewById<TextView>(R.id.tvCurrentPriceLabel).text.toString())
        assertEquals("Price(JPY)", tp.findViewById<TextView>(R.id.tvPriceEditTitle).text.toString())
        assertEquals("P/L (USD)", tp.findViewById<EditText>(R.id.etComputeMode).hint.toString())
    }

    @Test
    fun aPartialCloseOfMoreThanThePositionHoldsIsRefusedByTheDialog() {
        lateinit var p: BackendState.Order
        val list = positionsList(1) { p = open(1, "EURUSD", 0.5) }
        tap(row(list, p.orderId), main.getString(R.string.partially_close))
        val d = dialog()
        d.findViewById<EditText>(R.id.etVolume).setText("0.6")
        shadowOf(Looper.getMainLooper()).idle()
        val asked = Backend.asked.size
        tap(d.findViewById(R.id.btnConfirm))

        assertTrue(ShadowToast.showedToast(main.getString(R.string.number_of_lots_re_enter)))
        assertTrue(d.isShowing)
        assertTrue(Backend.asked.drop(asked).none { it.contains("position/close") })
        assertEquals(0.5, p.volume, 1e-9)
    }

    @Test
    fun theReverseDialogOfAPositionClosedMeanwhileClosesWithANotice() {
        lateinit var p: BackendState.Order
        val list = positionsList(1) { p = open(0, "EURUSD", 0.3) }
        tap(row(list, p.orderId).findViewById(R.id.ivReverse))
        val reverse = dialog()
        // The position is closed elsewhere; the user pulls the order tab to fetch the positions again.
        TradeRoutes.close(s, account, p, p.volume)
        tabs.childFragmentManager.fragments.filterIsInstance<OrderThemeFragment>().single().binding.refreshLayout.autoRefresh()
        idleUntil("the reverse dialog stayed open", stepMillis = 10) { !reverse.isShowing }
        val notice = dialog()
        assertTrue(notice.isShowing)
        assertEquals(main.getString(R.string.the_original_order_has_been_closed), notice.findViewById<TextView>(R.id.tvContent).text.toString())
        // Nothing was reversed.
        assertTrue(positions().isEmpty())
    }

    @Test
    fun afterClosingWithoutAskingAgainTheNextCloseGoesAtOnce() {
        val saved = UserSession.quickCloseState()
        try {
            lateinit var first: BackendState.Order
            lateinit var second: BackendState.Order
            val list = positionsList(2) { first = open(0, "EURUSD", 0.1); second = open(1, "EURUSD", 0.1) }
            tap(row(list, first.orderId), main.getString(R.string.close))
            val confirm = dialog()
            tap(confirm.findViewById(R.id.ivNotAgain))
            // The dialog's view model, which saves the choice, is cleared when the dialog has closed: the clock
            // stands still until the stand-in's answer, as a server answering within the closing animation. The host
            // moves its clock by itself for each frame an animation asks for (the dialog's closing one too): the
            // frames wait meanwhile.
            ShadowChoreographer.setPaused(true)
            try {
                tap(confirm.window!!.decorView, main.getString(R.string.confirm))
                idleUntil("the choice was not saved") {
                    s.profiles[account.userId]?.settings?.get("us0003") == "1" && UserSession.quickCloseState() == "1"
                }
            } finally {
                ShadowChoreographer.setPaused(false)
            }
            idleUntil("the first position was not closed", stepMillis = 10) { s.positions[first.orderId] == null }
            idleUntil("the list still shows the closed position", stepMillis = 10) { list.orders.size == 1 }
            val shown = ShadowDialog.getShownDialogs().size
            tap(row(list, second.orderId), main.getString(R.string.close))
            idleUntil("the second position was not closed", stepMillis = 10) { positions().isEmpty() }
            // No confirmation was shown for it (only the request's loading).
            assertTrue(ShadowDialog.getShownDialogs().drop(shown).none { it.findViewById<View?>(R.id.tvConfirm) != null })
        } finally {
            UserSession.setFastCloseState(saved)
        }
    }

    @Test
    fun closeOnThePositionsDetailsClosesItAfterTheConfirmation() {
        lateinit var p: BackendState.Order
        val list = positionsList(1) { p = open(1, "EURUSD", 0.2) }
        tap(row(list, p.orderId))
        idleUntil("nothing was opened", stepMillis = 10) { shadowOf(main).peekNextStartedActivity() != null }
        val next = shadowOf(main).nextStartedActivity
        assertEquals(TradesPositionDetailActivity::class.java.name, next.component?.className)
        val details = Robolectric.buildActivity(TradesPositionDetailActivity::class.java, next).setup().visible().get()
        tap(details.findViewById(R.id.closeButton))
        // The close is confirmed first.
        tap(dialog().window!!.decorView, main.getString(R.string.confirm))
        idleUntil("the position was not closed", stepMillis = 10) { positions().isEmpty() }
        assertTrue(account.balance != 10_000.0)
        idleUntil("the details screen did not close", stepMillis = 10) { details.isFinishing }
    }
}
