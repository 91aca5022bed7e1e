package cn.com.torrovo.trade

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import backend.TradeInfoRoutes
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.MainFragment
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tap
import cn.com.torrovo.trade.fragment.order.FreeOrderFragment
import cn.com.torrovo.trade.fragment.order.PendingOrderFragment
import cn.com.torrovo.ui.order.OrderThemeFragment
import cn.com.torrovo.widget.dialog.base.BottomDialog
import cn.com.torrovo.tapLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppInitManager
import unnamed.TabPagerAdapter
import unnamed.UserSession

/** The order tab of a signed-in user: its pending orders and free stock orders lists against the stand-in (its open positions: PositionDetailTest), its account card's tips, its product picked in the symbol search. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OrderTabTest {

    private val s = Backend.state
    private lateinit var account: BackendState.Account

    /** A signed-in user with a trading account on [serverId] that holds [orders] opens the main screen and taps the order tab. */
    private fun orderTab(serverId: String = "srv1", orders: () -> Unit): MainFragment {
        account = TradeTestSupport.trader("trader", serverId)
        orders()
        // Earlier tests in this JVM leave the start's data chain mid-way: the app comes to the foreground anew.
        AppInitManager.resetAndReload()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        tabs.binding.mBottomTabView.findViewById<android.view.View>(R.id.tab1Container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return tabs
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private inline fun <reified F : androidx.fragment.app.Fragment> page(tabs: MainFragment): F? =
        tabs.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<F>().firstOrNull()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPendingOrderShowsUnderPendingOrdersWithTheQuoteAndIsDeletedFromThere() {
        lateinit var o: BackendState.Order
        val tabs = orderTab {
            o = BackendState.Order(s.newId(), account.accountId, "EURUSD", 2, 0.3, 1.07, System.currentTimeMillis())
            s.orders[o.orderId] = o
        }
        val theme = tabs.childFragmentManager.fragments.filterIsInstance<OrderThemeFragment>().single()
        theme.binding.tabLayout.tap(theme.getString(R.string.pending_orders))

        var list: PendingOrderFragment? = null
        idleUntil("the pending orders list did not show the order", stepMillis = 10) {
            list = page<PendingOrderFragment>(tabs)
            list?.view != null && list!!.binding.mRecyclerView.getChildAt(0)?.run { isShown && height > 0 } == true
        }
        val row = list!!.binding.mRecyclerView.getChildAt(0)
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals("EURUSD", text(R.id.tvProdName))
        assertEquals("1.07000", text(R.id.tvPendingPrice))
        // A buy limit waits on the ask: the row shows it and how far it is from 1.07.
        idleUntil("the row showed no current price", stepMillis = 50) { text(R.id.tvCurrentPrice) != "--" }
        val current = text(R.id.tvCurrentPrice).toDouble()
        assertEquals(s.symbols.getValue("EURUSD").ask, current, 0.0006)
        assertEquals(current - 1.07, text(R.id.tvPriceGap).toDouble(), 0.000001)

        row.tap(theme.getString(R.string.delete))
        shadowOf(Looper.getMainLooper()).idle()
        shownDialog(theme.getString(R.string.yes_confirm))!!.window!!.decorView.tap(theme.getString(R.string.yes_confirm))
        idleUntil("the order was not deleted", stepMillis = 10) { s.orders[o.orderId] == null }
        // The emptied list gives way to the page's empty view.
        idleUntil("the deleted order still shows", stepMillis = 10) { list!!.binding.mRecyclerView.visibility == View.GONE }
        val hint = list!!.getString(R.string.no_records_found)
        assertTrue(texts(list!!.requireView()).contains(hint))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aProductPickedInTheSymbolSearchIsTheOrderTabsProduct() {
        val theme = orderTab {}.childFragmentManager.fragments.filterIsInstance<OrderThemeFragment>().single()
        val product = theme.requireView().findViewById<TextView>(R.id.tvProductName)
        idleUntil("the order tab shows no EURUSD", stepMillis = 50) { product.text.toString() == "EURUSD" && product.isShown && product.width > 0 }
        product.tap("EURUSD")
        TradeTestSupport.pickInSymbolSearch(theme.requireActivity(), "Forex", "GBPUSD")
        idleUntil("the order tab kept its product", stepMillis = 50) { product.text.toString() == "GBPUSD" }
    }

    @Test
    fun aFreeStockOrderOfThePromotionShowsUnderItsOwnTab() {
        val tabs = orderTab {
            TradeInfoRoutes.freeStocks[account.accountId] = mutableListOf(mapOf("order" to s.newId(), "symbol" to "XAUUSD",
                "name" to "Gold", "volume" to "0.10", "openTime" to "17/12/2026 10:00:00", "currency" to "USD"))
        }
        val pages = tabs.childFragmentManager.fragments.filterIsInstance<OrderThemeFragment>().single().binding.viewPager2
        // The tab's page as the pager holds it now: the account's data, when it comes, sets the tabs again.
        fun list() = (pages.adapter as TabPagerAdapter).createFragment(1) as? FreeOrderFragment
        idleUntil("the free orders tab was not added", stepMillis = 10) { list() != null }
        // The row as the list laid it out on the screen, the tab turned to again if the tabs were set again.
        fun row() = list()?.takeIf { it.view != null }?.binding?.rvOrder?.getChildAt(0)?.takeIf { it.isShown && it.height > 0 }
        idleUntil("the free order's row was not laid out", stepMillis = 10) {
            if (pages.currentItem != 1) pages.setCurrentItem(1, false)
            row() != null
        }
        assertEquals(1, list()!!.getOrders().size)
        val row = row()!!
        assertEquals("Gold", row.findViewById<TextView>(R.id.tvProdName).text.toString())
        assertEquals("0.10", row.findViewById<TextView>(R.id.tvVolume).text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDemoAccountsTitleBarReadsDemo() {
        // The account manager's switch to a demo account stores it with deal type "3".
        UserSession.setAccountDealType("3")
        val theme = orderTab(AccountRoutes.DEMO_SERVER) {}.childFragmentManager.fragments.filterIsInstance<OrderThemeFragment>().single()
        val status = theme.requireView().findViewById<TextView>(R.id.accountStatus)
        assertTrue("the account label is not shown", status.isShown && status.width > 0)
        assertEquals(theme.getString(R.string.demo), status.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAccountCardsTipsShowTheAccountsMarginLevelsAndTheGlossaryAndATappedMetricShowsInTheBar() {
        val theme = orderTab {}.childFragmentManager.fragments.filterIsInstance<OrderThemeFragment>().single()
        val card = theme.binding.accountInfoView
        // The tips open nothing while the trade data (with the account's margin call and stop-out levels) loads.
        idleUntil("the trade data did not load", stepMillis = 50) { !AppInitManager.isActive() }
        val level = theme.getString(R.string.margin_level)
        assertTrue("the margin level tip is not shown", card.mBinding.tvMarginLevelTitle.run { isShown && width > 0 })
        card.tap(level)
        fun marginLevelDialog() = shownDialog(level)?.takeIf { it.findViewById<View>(R.id.stopOutRangeText) != null }
        idleUntil("no margin level dialog", stepMillis = 50) { marginLevelDialog() != null }
        // The stand-in's accounts stop out at a margin level of 50 %.
        assertEquals("($level \u2264 50\u200e%)", marginLevelDialog()!!.findViewById<TextView>(R.id.stopOutRangeText).text.toString())
        assertDrawn(marginLevelDialog()!!, BottomDialog::class.java)
        marginLevelDialog()!!.onBackPressed()
        idleUntil("the margin level dialog stays", stepMillis = 50) { marginLevelDialog() == null }

        // Another tip opens the glossary, whose "learn more" gives way to the margin level dialog.
        card.tap(theme.getString(R.string.equity))
        val glossary = theme.getString(R.string.glossary)
        idleUntil("no glossary", stepMillis = 50) { shownDialog(glossary) != null }
        val more = shownDialog(glossary)!!.findViewById<TextView>(R.id.learnMoreText)
        more.tapLink(theme.getString(R.string.learn_more))
        idleUntil("learn more did not switch to the margin level dialog", stepMillis = 50) { shownDialog(glossary) == null && marginLevelDialog() != null }

        // A tapped metric is the one the product bar shows.
        assertTrue("the balance is not shown", card.mBinding.clBalance.run { isShown && width > 0 })
        card.mBinding.clBalance.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bar = theme.requireView()
        assertTrue("the bar's account info is not shown", bar.findViewById<View>(R.id.layoutAccountInfo).run { isShown && width > 0 })
        assertTrue(bar.findViewById<TextView>(R.id.tvAccountInfoTitle).text.startsWith(theme.getString(R.string.balance)))
        assertEquals(card.getBalanceText(), bar.findViewById<TextView>(R.id.tvAccountInfoValue).text.toString())
    }
}
