package cn.com.torrovo.trade

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.trade.activity.ManageSymbolsActivity
import cn.com.torrovo.trade.fragment.deal.DealItemOptionalFragment
import cn.com.torrovo.trade.fragment.managesymbols.NewMySymbolsFragment
import cn.com.torrovo.trade.fragment.rank.DealItemOptionalRankFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.ShareDataManager
import unnamed.UserSession

/** The watchlist edited from the home tab's watchlist ("add symbol" under it opens the manage screen's "my symbols"). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ManageSymbolsTest {

    private val s = Backend.state
    private lateinit var account: BackendState.Account

    @After
    fun tearDown() {
        AppInitManager.reset()
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
        TradeRoutes.watchlists.remove(account.accountId)
    }

    /**
     * A signed-in user whose watchlist is [symbols] opens the manage screen from the home tab's watchlist;
     * with [copyTrading] the current account is a copy-trading one.
     */
    private fun mySymbols(vararg symbols: String, copyTrading: Boolean = false): NewMySymbolsFragment {
        account = TradeTestSupport.trader("watch", if (copyTrading) "st" else "srv1")
        TradeRoutes.watchlists[account.accountId] = symbols.toList()
        if (copyTrading) {
            UserSession.setAccountId(account.accountId)
            UserSession.setAccountDealType("5")
        }
        AppInitManager.resetAndReload()
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainScreen.get()
        val next = if (copyTrading) {
            // The copy-trading home's watchlist tab opens the manage screen from its empty state only: with symbols
            // listed, the screen is started as that button starts it.
            idleUntil("the home tab did not show the watchlist", stepMillis = 10) {
                all(main.supportFragmentManager.fragments).any { it is DealItemOptionalRankFragment && it.view != null } &&
                    ShareDataManager.getSpareList().map { it.symbol } == symbols.toList()
            }
            Intent(main, ManageSymbolsActivity::class.java)
        } else {
            var watchlist: DealItemOptionalFragment? = null
            idleUntil("the home tab did not show the watchlist", stepMillis = 10) {
                watchlist = all(main.supportFragmentManager.fragments).filterIsInstance<DealItemOptionalFragment>().firstOrNull()
                watchlist?.view != null && ShareDataManager.getSpareList().map { it.symbol } == symbols.toList()
            }
            watchlist!!.footerBinding.scrollView.performClick()
            // The screen opens a moment after the tap.
            idleUntil("nothing was opened", stepMillis = 10) { shadowOf(main).peekNextStartedActivity() != null }
            shadowOf(main).nextStartedActivity
        }
        assertEquals(ManageSymbolsActivity::class.java.name, next.component?.className)
        val manage = Robolectric.buildActivity(ManageSymbolsActivity::class.java, next).setup().visible()
        shadowOf(Looper.getMainLooper()).idle()
        return manage.get().supportFragmentManager.fragments.filterIsInstance<NewMySymbolsFragment>().single()
    }

    private fun all(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** The row of [symbol] in "my symbols", as the list laid it out on the screen. */
    private fun row(page: NewMySymbolsFragment, symbol: String): View {
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val index = ShareDataManager.getSpareList().indexOfFirst { it.symbol == symbol }
        idleUntil("the row of $symbol was not laid out", stepMillis = 10) { list.layoutManager!!.findViewByPosition(index)?.let { it.isShown && it.height > 0 } == true }
        return list.layoutManager!!.findViewByPosition(index)!!
    }

    @Test
    fun aSymbolMovedToTheTopIsSavedInThatOrder() {
        val page = mySymbols("EURUSD", "GBPUSD", "XAUUSD")
        row(page, "XAUUSD").findViewById<View>(R.id.ivTop).performClick()
        idleUntil("the new order was not saved", stepMillis = 10) {
            TradeRoutes.watchlists[account.accountId] == listOf("XAUUSD", "EURUSD", "GBPUSD")
        }
        assertEquals(listOf("XAUUSD", "EURUSD", "GBPUSD"), ShareDataManager.getSpareList().map { it.symbol })
    }

    @Test
    fun aSelectedSymbolIsDeletedFromTheWatchlist() {
        val page = mySymbols("EURUSD", "GBPUSD", "XAUUSD")
        row(page, "GBPUSD").findViewById<View>(R.id.cbSelect).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page.requireView().findViewById<View>(R.id.ll_edit_delete).performClick()
        idleUntil("the delete was not saved", stepMillis = 10) {
            TradeRoutes.watchlists[account.accountId] == listOf("EURUSD", "XAUUSD")
        }
        assertEquals(listOf("EURUSD", "XAUUSD"), ShareDataManager.getSpareList().map { it.symbol })
    }

    @Test
    fun aCopyTradingAccountSavesItsWatchlistOnTheCopyTradingServer() {
        val page = mySymbols("EURUSD", "GBPUSD", "XAUUSD", copyTrading = true)
        val asked = Backend.asked.size
        row(page, "XAUUSD").findViewById<View>(R.id.ivTop).performClick()
        idleUntil("the new order was not saved", stepMillis = 10) {
            TradeRoutes.watchlists[account.accountId] == listOf("XAUUSD", "EURUSD", "GBPUSD")
        }
        row(page, "GBPUSD").findViewById<View>(R.id.cbSelect).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        page.requireView().findViewById<View>(R.id.ll_edit_delete).performClick()
        idleUntil("the delete was not saved", stepMillis = 10) {
            TradeRoutes.watchlists[account.accountId] == listOf("XAUUSD", "EURUSD")
        }
        assertEquals(listOf("XAUUSD", "EURUSD"), ShareDataManager.getSpareList().map { it.symbol })
        val saves = Backend.asked.drop(asked).filter { it.contains("selfProd") || it.contains("product/my") }
        assertEquals(listOf("stTradeApp/account/product/my/base/upd", "stTradeApp/account/product/my/base/upd"), saves)
    }

    @Test
    fun deleteWithNothingSelectedKeepsTheWatchlist() {
        val page = mySymbols("EURUSD", "XAUUSD")
        val asked = Backend.asked.size
        page.requireView().findViewById<View>(R.id.ll_edit_delete).performClick()
        idle()
        assertEquals(listOf("EURUSD", "XAUUSD"), ShareDataManager.getSpareList().map { it.symbol })
        assertTrue(Backend.asked.drop(asked).none { it.contains("selfProd") })
    }
}
