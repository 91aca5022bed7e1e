package cn.com.torrovo.trade

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.MainFragment
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.trade.fragment.deal.DealItemFragment
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.ShareDataManager

/** The home tab's symbol lists: a product group's tab lists its symbols with their bids, which tick with the stand-in's quote feed, as does the page a row opens. */
@RunWith(AppTestRunner::class)
class SymbolListTest {

    @After
    fun tearDown() {
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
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

        fun row(): View? {
            val rows = page.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
            rows.measure(0, 0); rows.layout(0, 0, 1080, 20_000)
            return (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvClassicSymbol).text.toString() == "EURUSD" }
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
}
