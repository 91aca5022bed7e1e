package cn.com.torrovo.trade

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.MarketsRoutes
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.custom.WeeklyTrendBesselChart
import cn.com.torrovo.idle
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.idleUntil
import cn.com.torrovo.waitFor
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.activity.SearchProductActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppInitManager
import unnamed.ShareDataManager
import unnamed.UserSession

/** The symbol search, opened from the home tab's search icon by a signed-in trader. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchProductTest {

    private val s = Backend.state
    private lateinit var account: BackendState.Account

    @After
    fun tearDown() {
        SpManager.setSearchHistoryKey("")
    }

    private fun search(copyTrading: Boolean = false): SearchProductActivity {
        account = TradeTestSupport.trader("search")
        if (copyTrading) {
            UserSession.setAccountDealType("5")
            UserSession.setAccountId(account.accountId)
            UserSession.setUserId(account.userId)
        }
        AppInitManager.resetAndReload()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("the products were not loaded", stepMillis = 10) { ShareDataManager.fetchShareProducts().any { it.symbol == "USDJPY" } }
        main.findViewById<View>(R.id.ivProductSearch).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SearchProductActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(SearchProductActivity::class.java, next).setup().get()
    }

    private fun type(screen: SearchProductActivity, text: String): RecyclerView {
        screen.mergeSearchBinding.searchEdit.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
        // The rows the list laid out on the screen, once the answer has filled it.
        return screen.findViewById<RecyclerView>(R.id.rvSearch).also { list -> waitFor(10) { list.childCount > 0 && list.getChildAt(0).height > 0 } }
    }

    private fun symbols(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvSymbol).text.toString() }

    @Test
    fun aTypedNameListsItsSymbolsAndAPickedOneOpensItsChart() {
        val screen = search()
        val list = type(screen, "jpy")
        assertEquals(listOf("USDJPY"), symbols(list))
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chart = shadowOf(screen).nextStartedActivity
        assertEquals(KLineActivity::class.java.name, chart.component?.className)
        assertEquals("USDJPY", chart.extras?.getString("param_product_name"))
        // The pick is kept under the recent searches and recorded by the stand-in.
        assertTrue(SpManager.getSearchHistoryKey("").contains("USDJPY,"))
        idleUntil("the pick was not recorded", stepMillis = 10) { MarketsRoutes.searchRecords[account.accountId]?.contains("USDJPY") == true }
    }

    @Test
    fun aNameThatMatchesNothingShowsTheNoResultView() {
        val screen = search()
        type(screen, "zzz")
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rvSearch).visibility)
        // The stub's empty view is inflated in its place.
        assertTrue(screen.findViewById<View>(R.id.hintView)!!.isShown)
    }

    @Test
    fun theStarOfAResultAddsItToTheWatchlist() {
        val screen = search()
        val list = type(screen, "xau")
        list.getChildAt(0).findViewById<View>(R.id.ivStar).performClick()
        idleUntil("the watchlist did not take the symbol", stepMillis = 10) { TradeRoutes.watchlists[account.accountId]?.contains("XAUUSD") == true }
        assertTrue(ShareDataManager.getSpareList().any { it.symbol == "XAUUSD" })
    }

    @Test
    fun aCopyTradingAccountsSearchShowsThePopularSymbolsWithTheirWeekTrends() {
        val screen = search(copyTrading = true)
        val vm = screen.mViewModel
        // Asked of the copy-trading server: three of the symbols that moved most today, each with its last seven daily closes.
        idleUntil("the popular symbols were not shown", stepMillis = 10) { vm.hotList.size == 3 && vm.hotList.all { vm.weekTrendMap[it.symbol]?.size == 7 } }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rvHot).visibility)
        assertTrue(vm.hotList.all { s.symbols.containsKey(it.symbol) })
        idle()
        assertDrawn(screen.window.decorView, WeeklyTrendBesselChart::class.java)
    }
}
