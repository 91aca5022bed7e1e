package cn.com.torrovo.trade

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.MainFragment
import cn.com.torrovo.R
import cn.com.torrovo.allFragments
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tapShown
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.fragment.deal.DealItemFragment
import cn.com.torrovo.trade.fragment.deal.DealItemOptionalFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.ShareDataManager

/** The home tab's symbol lists: a product group's tab lists its symbols with their bids, which tick with the stand-in's quote feed, as does the page a row opens; the rows and the chart give the day's change; the list-mode switch turns the lists to buy/sell. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SymbolListTest {

    @After
    fun tearDown() {
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
        Backend.state.symbols.getValue("EURUSD").run { bid = open }
    }

    @Test
    fun aGroupsTabShowsItsSymbolsBidTickingWithTheFeed() {
        TradeTestSupport.trader("quotes")
        AppInitManager.resetAndReload()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil("the products were not loaded", stepMillis = 10) { ShareDataManager.fetchShareProducts().any { it.symbol == "EURUSD" && it.enable == "2" } }
        val home = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<HomepageFragment>().single()
        // The tab after the watchlist's for EURUSD's group.
        val tab = 1 + ShareDataManager.getShareProductGroups().indexOfFirst { g -> g.symbolList.orEmpty().any { it.symbol == "EURUSD" } }
        idleUntil("the group tabs were not shown", stepMillis = 10) { home.tabList.size > tab }
        home.binding.fragmentDeal.mViewPager.currentItem = tab
        val page = home.tabList[tab] as DealItemFragment

        // EURUSD's row as the list laid it out on the screen.
        fun row(): View? {
            val rows = page.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
            return (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.isShown && it.height > 0 && it.findViewById<TextView>(R.id.tvClassicSymbol).text.toString() == "EURUSD" }
        }
        fun bidShown(): String? = row()?.findViewById<TextView>(R.id.tvClassicBid)?.text?.toString()?.takeIf { it.isNotEmpty() && it != "--" }
        idleUntil("EURUSD's bid was not shown", stepMillis = 10) { bidShown() != null }
        val first = bidShown()!!
        assertEquals(Backend.state.symbols.getValue("EURUSD").bid, first.replace(",", "").toDouble(), 0.01)
        idleUntil("the bid shown did not tick", stepMillis = 10) { bidShown().let { it != null && it != first } }

        // The row opens the symbol's page, whose price ticks with the feed too.
        row()!!.performClick()
        idleUntil("nothing was opened", stepMillis = 10) { shadowOf(main).peekNextStartedActivity() != null }
        val next = shadowOf(main).nextStartedActivity
        assertEquals(KLineActivity::class.java.name, next.component?.className)
        val kline = Robolectric.buildActivity(KLineActivity::class.java, next).setup().visible().get()
        fun priceShown(): String? = kline.getChartFragment()?.view?.findViewById<TextView>(R.id.tvBoardSellPrice)?.text?.toString()
            ?.takeIf { it.replace(",", "").toDoubleOrNull() != null }
        idleUntil("the symbol page showed no price", stepMillis = 10) { priceShown() != null }
        val shown = priceShown()!!
        assertEquals(Backend.state.symbols.getValue("EURUSD").bid, shown.replace(",", "").toDouble(), 0.01)
        idleUntil("the symbol page's price did not tick", stepMillis = 10) { priceShown().let { it != null && it != shown } }
    }

    @Test
    fun theWatchlistsRowAndTheChartGiveTheDaysChange() {
        // EURUSD trades 1.2 % above the day's open.
        val eurusd = Backend.state.symbols.getValue("EURUSD").apply { bid = open * 1.012 }
        val account = TradeTestSupport.trader("change")
        TradeRoutes.watchlists[account.accountId] = listOf("EURUSD")
        AppInitManager.resetAndReload()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun row(): View? {
            val rows = allFragments(main.supportFragmentManager).filterIsInstance<DealItemOptionalFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
            return (0 until rows.childCount).map(rows::getChildAt)
                .firstOrNull { it.isShown && it.height > 0 && it.findViewById<TextView>(R.id.tvClassicSymbol).text.toString() == "EURUSD" }
        }
        fun shown(id: Int) = row()?.findViewById<TextView>(id)?.text?.toString()?.replace(",", "")?.removeSuffix("%")?.toDoubleOrNull()
        idleUntil("EURUSD's bid and change were not shown", stepMillis = 10) { shown(R.id.tvClassicBid) != null && shown(R.id.tvClassicRose) != null }
        // The change is the bid's, in percent of the day's open.
        assertEquals((shown(R.id.tvClassicBid)!! - eurusd.open) / eurusd.open * 100, shown(R.id.tvClassicRose)!!, 0.006)

        // The chart the row opens gives the bid's change from the day's open, in price and in percent.
        row()!!.tap("EURUSD")
        val kline = Robolectric.buildActivity(KLineActivity::class.java, startedIntent(KLineActivity::class.java)).setup().get()
        fun board(id: Int) = kline.getChartFragment()?.view?.findViewById<TextView>(id)?.text?.toString().orEmpty()
        idleUntil("the chart showed no price", stepMillis = 10) { board(R.id.tvBoardSellPrice).replace(",", "").toDoubleOrNull() != null }
        // The feed ticks between two reads: the change and the price are read again until one tick shows both.
        var change = ""
        var diff = 0.0
        idleUntil("the chart's change was not its price's from the day's open", stepMillis = 10) {
            change = board(R.id.tvBoardDiff)
            diff = change.substringBefore(" (").replace(",", "").toDouble()
            Math.abs(board(R.id.tvBoardSellPrice).replace(",", "").toDouble() - eurusd.open - diff) < 0.000011
        }
        assertEquals(diff / eurusd.open * 100, change.substringAfter("(").removeSuffix("%)").toDouble(), 0.006)
        TradeRoutes.watchlists.remove(account.accountId)
    }

    @Test
    fun buySellPickedFromTheListModeSwitchTurnsTheWatchlistToBothPrices() {
        val account = TradeTestSupport.trader("modes")
        TradeRoutes.watchlists[account.accountId] = listOf("EURUSD")
        AppInitManager.resetAndReload()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = allFragments(main.supportFragmentManager).filterIsInstance<HomepageFragment>().single()
        fun ask(): String? {
            val page = allFragments(main.supportFragmentManager).filterIsInstance<DealItemOptionalFragment>().firstOrNull()
            val rows = page?.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
            return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvBuySellAsk) }
                .firstOrNull { it != null && it.isShown && it.width > 0 }?.text?.toString()?.takeIf { it.isNotEmpty() && it != "--" }
        }
        idleUntil("the watchlist was not loaded", stepMillis = 10) { ShareDataManager.getSpareList().any { it.symbol == "EURUSD" } }

        home.binding.fragmentDeal.ivSymbolSwitch.performClick()
        val modes = main.getString(R.string.switch_list_mode)
        idleUntil("no list modes", stepMillis = 50) { shownDialog(modes) != null }
        shownDialog(modes)!!.window!!.decorView.tapShown(main.getString(R.string.list_mode_buy_sell))
        idleUntil("the watchlist's rows did not turn to buy/sell", stepMillis = 10) { ask() != null }
        assertEquals(Backend.state.symbols.getValue("EURUSD").ask, ask()!!.replace(",", "").toDouble(), 0.01)
        TradeRoutes.watchlists.remove(account.accountId)
    }
}
