package cn.com.torrovo.signals.stsignal

import cn.com.torrovo.allFragments
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.EditText
import cn.com.torrovo.data.init.ShareOrderData
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.trade.st.activity.StCloseOrderActivity
import cn.com.torrovo.trade.st.activity.StModifyOrderActivity
import cn.com.torrovo.trade.st.activity.StSetStopLossTakeProfitActivity
import org.robolectric.shadows.ShadowToast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import backend.BackendState
import backend.HistoryRoutes
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.data.init.StShareStrategyData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.robolectric.annotation.Config
import cn.com.torrovo.shownDialog
import cn.com.torrovo.withText
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import backend.TradeRoutes
import cn.com.torrovo.trade.activity.CloseHistoryActivity
import cn.com.torrovo.trade.activity.StStrategyHistoryDetailsActivity
import cn.com.torrovo.trade.activity.StStrategyPositionDetailsActivity
import cn.com.torrovo.trade.st.activity.StStrategyOrdersActivity
import cn.com.torrovo.trade.st.fragment.StCopyTradingFragment
import cn.com.torrovo.trade.st.fragment.child.StCopyTradingHistoryFragment
import cn.com.torrovo.trade.st.fragment.strategy.StStrategyOrdersHistoryFragment
import cn.com.torrovo.trade.st.fragment.strategy.StStrategyOrdersPositionsFragment
import cn.com.torrovo.trade.st.fragment.strategy.StStrategyOrdersProfitSharingFragment
import cn.com.torrovo.ui.order.StOrderThemeFragment
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.share.SharePopupMain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import unnamed.EventBusHelper
import unnamed.ShareDataManager
import unnamed.UserSession

/** Managing a copy from its orders page: its positions, closed deals and profit sharing, "Stop copy" (the stopped copy then in the order tab's history) or "Pause copying" in the manage menu. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StStrategyManageCopyTest {

    /** The session's token before a test signed a user in. */
    private var signedInToken: String? = null

    @After
    fun tearDown() {
        SignalsRoutes.state.strategies.removeIf { it.strategyId == "st-close" }
        signedInToken?.let { UserSession.setToken(it) }
        // The main screen's quote beat and the stop's sticky event outlive the test's screens.
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
    }


    /** An account of 600 copying [strategy] ("Steady Gold") with 400 (its [positions] as the copy-trading sync lists them); its orders page ([page] the row's data). */
    private fun ordersPage(positions: List<Map<String, String>> = emptyList(), strategy: String = "st-1001",
                           page: StrategyOrderBaseData.() -> Unit = {},
                           before: (SignalsState.Copy) -> Unit = {}): Triple<BackendState.Account, SignalsState.Copy, StStrategyOrdersActivity> {
        val a = BackendState.Account(Backend.state.newId(), "u-manage", "st", "USD", 600.0)
        Backend.state.accounts[a.accountId] = a
        UserSession.setAccountId(a.accountId)
        // Stopping a copy asks for confirmation, as the login's fastCloseCopyOrder "0" says.
        UserSession.setFastCloseCopyOrder("0")
        val copy = SignalsState.Copy(Backend.state.newId(), SignalsRoutes.state.strategy(strategy)!!, a.accountId, 400.0,
            "FORMULA", "1.0", "40", "", "ACTIVE", System.currentTimeMillis())
        SignalsRoutes.state.copies.add(copy)
        // The account's copies as the copy-trading sync holds them (the list's JSON).
        ShareDataManager.getShareStrategies().clear()
        ShareDataManager.getShareStrategies().add(Backend.gson.fromJson(Backend.gson.toJson(mapOf("portfolioId" to copy.portfolioId,
            "strategyId" to strategy, "strategyName" to "Steady Gold", "followingStatus" to "1", "positions" to positions)),
            StShareStrategyData::class.java))

        val data = StrategyOrderBaseData().apply {
            type = EnumStrategyFollowState.OPEN
            signalStrategyId = strategy
            portfolioId = copy.portfolioId
        }.apply(page)
        val intent = Intent().putExtras(Bundle().apply { putSerializable("data_strategy", data) })
        before(copy)
        val screen = Robolectric.buildActivity(StStrategyOrdersActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(a, copy, screen)
    }

    /** Picks [item] of the orders page's manage menu and confirms it. */
    private fun manage(item: Int, before: (SignalsState.Copy) -> Unit = {}): Pair<BackendState.Account, SignalsState.Copy> {
        val (a, copy, screen) = ordersPage(before = before)
        screen.window.decorView.tapShown(screen.getString(R.string.manage))
        val word = screen.getString(item)
        idleUntil(stepMillis = 100) { shownDialog(word)?.window?.decorView?.shownText(word) != null }
        shownDialog(word)!!.window!!.decorView.tapShown(word)
        val confirm = screen.getString(R.string.confirm)
        idleUntil(stepMillis = 100) { ShadowDialog.getLatestDialog()?.window?.decorView?.shownText(confirm) != null }
        ShadowDialog.getLatestDialog().window!!.decorView.tapShown(confirm)
        return a to copy
    }

    /** The order tab's pages: copy trading, then manual trading. */
    private fun orderPages(main: MainActivity) = allFragments(main.supportFragmentManager).filterIsInstance<StOrderThemeFragment>().single()
        .requireView().findViewById<ViewPager2>(R.id.viewPager)

    @Test
    fun aPositionOfTheCopyOpensItsDetailsAndItsCloseHistory() {
        // The copy mirrors its strategy's source account, whose 0.2-lot gold buy had 0.05 closed.
        val s = Backend.state
        val source = BackendState.Account(s.newId(), "u-provider", "st", "USD", 5000.0).also { s.accounts[it.accountId] = it }
        val strategy = SignalsState.Strategy("st-close", "Gold Closes", "GoldHand", 50.0, 20.0, 2, 12.5, false, sourceAccount = source.accountId)
        SignalsRoutes.state.strategies.add(strategy)
        val p = TradeRoutes.open(s, source, s.symbols.getValue("XAUUSD"), 0, 0.2, 0.0, 0.0)
        TradeRoutes.close(s, source, p, 0.05)
        // The copier is signed in (the copy-trading server answers the close history).
        signedInToken = UserSession.getToken()
        BackendState.User("u-closes", "closes@torrovo.example", "Closes1234!").let { u -> s.users[u.userId] = u; UserSession.setToken(s.login(u)) }
        val (_, _, screen) = ordersPage(listOf(mapOf("orderId" to p.orderId, "stOrder" to p.orderId, "symbol" to "XAUUSD",
            "baseSymbol" to "XAUUSD", "orderType" to "0", "volume" to "0.15", "openPrice" to p.price.toString())), strategy = "st-close")
        val list = screen.supportFragmentManager.fragments.filterIsInstance<StStrategyOrdersPositionsFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        idleUntil("the position's row was not laid out", stepMillis = 100) { list.shownRow("#${p.orderId}") != null }
        list.shownRow("#${p.orderId}")!!.performClick()

        idleUntil(stepMillis = 100) { shadowOf(screen).peekNextStartedActivity() != null }
        val details = shadowOf(screen).nextStartedActivity
        assertEquals(StStrategyPositionDetailsActivity::class.java.name, details.component?.className)
        val page = Robolectric.buildActivity(StStrategyPositionDetailsActivity::class.java, details).setup().get()
        assertEquals("XAUUSD", page.findViewById<TextView>(R.id.symbolText).text.toString())

        // Its close history: the closed and the remaining lots, one row per close.
        page.window.decorView.tapShown(page.getString(R.string.close_history))
        idleUntil(stepMillis = 100) { shadowOf(page).peekNextStartedActivity() != null }
        val history = Robolectric.buildActivity(CloseHistoryActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        idleUntil("the close history was not shown") { history.adapter.data.size == 1 }
        assertEquals(listOf("0.05 Lots", "0.15 Lots"), listOf(history.headerBinding.tvCloseVolume, history.headerBinding.tvLeaveVolume).map { it.text.toString() })
    }

    @Test
    fun aClosedDealOfTheCopyOpensItsHistoryDetails() {
        val (_, _, screen) = ordersPage {
            HistoryRoutes.deals.add(HistoryRoutes.Deal(Backend.state.newId(), it.portfolioId, "7002", "XAUUSD", 1, 0.1, 0.0,
                2300.0, System.currentTimeMillis() - 60_000, 2290.0, System.currentTimeMillis(), 100.0, 2))
        }
        screen.findViewById<View>(R.id.mTabLayout).tapShown(screen.getString(R.string.history))
        val list = { screen.supportFragmentManager.fragments.filterIsInstance<StStrategyOrdersHistoryFragment>().singleOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil("the deal's row was not laid out", stepMillis = 100) { list()?.shownRow("#7002") != null }
        list()!!.shownRow("#7002")!!.performClick()

        idleUntil(stepMillis = 100) { shadowOf(screen).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(StStrategyHistoryDetailsActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("Sell", page.findViewById<TextView>(R.id.tvDirection).text.toString())
        assertEquals("#7002", page.findViewById<TextView>(R.id.tvOrderNumber).text.toString())
        // Its close history opens from the details too.
        page.window.decorView.tapShown(page.getString(R.string.close_history))
        idleUntil(stepMillis = 100) { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(CloseHistoryActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        // The deal closed the whole position, so a tap on its volume opens its details too, not a close history
        // (half a second on: the row's taps take one per half second from the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        list()!!.shownRow("#7002")!!.findViewById<View>(R.id.tvVolume).also { assertTrue(it.isShown && it.width > 0) }.performClick()
        idleUntil(stepMillis = 100) { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(StStrategyHistoryDetailsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun theProfitSharingTabShowsTheCopysNetProfitAndTheStrategysTerms() {
        val (_, _, screen) = ordersPage {
            HistoryRoutes.deals.add(HistoryRoutes.Deal(Backend.state.newId(), it.portfolioId, "7003", "XAUUSD", 0, 0.1, 0.1,
                2300.0, System.currentTimeMillis() - 60_000, 2312.5, System.currentTimeMillis(), 125.0, 2))
        }
        // Positions, history, profit sharing, settings.
        screen.findViewById<View>(R.id.mTabLayout).tapShown(screen.getString(R.string.profit_sharing))
        val net = { screen.supportFragmentManager.fragments.filterIsInstance<StStrategyOrdersProfitSharingFragment>().singleOrNull()?.view?.findViewById<TextView>(R.id.tvNetProfit) }
        idleUntil(stepMillis = 100) { net()?.text?.isNotEmpty() == true && net()!!.isShown && net()!!.height > 0 }
        val page = net()!!.rootView
        assertEquals("125.00 USD", net()!!.text.toString())
        assertEquals("20%", page.findViewById<TextView>(R.id.tvProfitShareRatio).text.toString())
        assertEquals(screen.getString(R.string.weekly), page.findViewById<TextView>(R.id.tvSettlementFrequency).text.toString())
    }

    @Test
    fun stopCopyingEndsTheCopyAndReturnsItsFunds() {
        val (a, copy) = manage(R.string.stop_copy)
        idleUntil(stepMillis = 100) { SignalsRoutes.state.copies.none { it.portfolioId == copy.portfolioId } }
        assertEquals(1000.0, a.balance, 0.001)
    }

    @Test
    fun aStoppedCopyShowsInTheOrderTabsHistoryAndOpensItsClosedDeals() {
        lateinit var main: MainActivity
        manage(R.string.stop_copy) {
            HistoryRoutes.deals.add(HistoryRoutes.Deal(Backend.state.newId(), it.portfolioId, "7004", "XAUUSD", 0, 0.1, 0.0,
                2300.0, System.currentTimeMillis() - 60_000, 2312.5, System.currentTimeMillis(), 125.0, 2))
            // The account's user signed in, on a copy-trading account.
            BackendState.User("u-manage", "manage@torrovo.example", "Manage1234!").let { u -> Backend.state.users[u.userId] = u; UserSession.setToken(Backend.state.login(u)) }
            UserSession.setAccountDealType("5")
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The order tab left on its manual trading page.
            main.findViewById<View>(R.id.tab1Container).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            orderPages(main).currentItem = 1
        }
        // The success dialog's OK goes back to the main screen, on the order tab's copy-trading history.
        val done = main.getString(R.string.success)
        idleUntil(stepMillis = 100) { shownDialog(done) != null }
        shownDialog(done)!!.findViewById<View>(R.id.tvEnd).performClick()
        val history = { allFragments(main.supportFragmentManager).filterIsInstance<StCopyTradingHistoryFragment>().firstOrNull { it.view != null }
            ?.requireView()?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil("the stopped copy did not show", stepMillis = 100) { history()?.adapter?.itemCount == 1 }
        idleUntil("the stopped copy's row was not laid out", stepMillis = 100) { history()?.shownRow("Steady Gold") != null }
        val row = history()!!.shownRow("Steady Gold")!!
        assertEquals("Steady Gold", row.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("125.00", row.findViewById<TextView>(R.id.tvPnl).text.toString())
        assertEquals("the order tab stayed on manual trading", 0, orderPages(main).currentItem)

        // Its row opens the stopped copy's orders page, whose closed deal opens its history details.
        row.performClick()
        idleUntil(stepMillis = 100) { shadowOf(main).peekNextStartedActivity() != null }
        val orders = Robolectric.buildActivity(StStrategyOrdersActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val deals = orders.supportFragmentManager.fragments.filterIsInstance<StStrategyOrdersHistoryFragment>().single()
        idleUntil(stepMillis = 100) { deals.historyAdapter.data.isNotEmpty() }
        idleUntil("the closed deal's row was not laid out", stepMillis = 100) { deals.requireView().findViewById<RecyclerView>(R.id.recyclerView).shownRow("#7004") != null }
        deals.requireView().findViewById<RecyclerView>(R.id.recyclerView).shownRow("#7004")!!.performClick()
        idleUntil(stepMillis = 100) { shadowOf(orders).peekNextStartedActivity() != null }
        assertEquals(StStrategyHistoryDetailsActivity::class.java.name, shadowOf(orders).nextStartedActivity.component?.className)
    }

    @Test
    fun closingACopysPositionWithoutAskingAgainClosesTheNextAtOnce() {
        val saved = UserSession.getFastCloseSetting()
        // As the login stores it for a user who has not chosen yet: a close offers the quick close.
        UserSession.setFastCloseState("2")
        try {
            val rows = listOf("7101", "7102").map { mapOf("orderId" to it, "stOrder" to it, "symbol" to "XAUUSD",
                "baseSymbol" to "XAUUSD", "orderType" to "0", "volume" to "0.10", "openPrice" to "2300.00") }
            val (_, _, screen) = ordersPage(rows) { copy ->
                // The copy's positions on the copy-trading server, and its user signed in (the choice is a user setting).
                Backend.state.accounts[copy.portfolioId] = BackendState.Account(copy.portfolioId, "u-manage", "st", "USD", 400.0)
                rows.forEach { Backend.state.positions[it.getValue("orderId")] = BackendState.Order(it.getValue("orderId"), copy.portfolioId, "XAUUSD", 0, 0.1, 2300.0, System.currentTimeMillis()) }
                BackendState.User("u-manage", "manage@torrovo.example", "Manage1234!").let { u -> Backend.state.users[u.userId] = u; UserSession.setToken(Backend.state.login(u)) }
            }
            val list = screen.supportFragmentManager.fragments.filterIsInstance<StStrategyOrdersPositionsFragment>().single()
                .requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            idleUntil("the positions' rows were not laid out", stepMillis = 100) { list.shownRow("#7101") != null }
            list.shownRow("#7101")!!.tapShown(screen.getString(R.string.close))
            idleUntil("the quick close was not offered", stepMillis = 100) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvRightButton)?.isShown == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRightButton).performClick()
            idleUntil("the first position was not closed", stepMillis = 100) {
                Backend.state.positions["7101"] == null && Backend.state.profiles["u-manage"]?.settings?.get("us0003") == "1" &&
                    UserSession.getCloseConfirmMode() == "1"
            }
            val shown = ShadowDialog.getShownDialogs().size
            list.shownRow("#7102")!!.tapShown(screen.getString(R.string.close))
            idleUntil("the second position was not closed", stepMillis = 100) { Backend.state.positions["7102"] == null }
            // Neither the quick close nor a confirmation was asked for it.
            val asked = screen.getString(R.string.close_trade)
            assertTrue(ShadowDialog.getShownDialogs().drop(shown).none { it.findViewById<View?>(R.id.tvRightButton) != null || it.window?.decorView?.withText(asked) != null })
        } finally {
            UserSession.setFastCloseState(saved)
        }
    }

    @Test
    fun pauseCopyingHoldsTheCopy() {
        val (a, copy) = manage(R.string.pause_copying)
        idleUntil(stepMillis = 100) { copy.status == "PAUSED" }
        assertEquals(600.0, a.balance, 0.001)
    }

    /** A copy-trading account (the session's portfolio) holding [volume] lots of gold, bought, as the app caches the position. */
    private fun goldPosition(volume: Double): Pair<BackendState.Order, ShareOrderData> {
        val s = Backend.state
        val a = BackendState.Account(s.newId(), "u-order", "st", "USD", 5000.0).also { s.accounts[it.accountId] = it }
        UserSession.setMasterPortfolioId(a.accountId)
        val p = TradeRoutes.open(s, a, s.symbols.getValue("XAUUSD"), 0, volume, 0.0, 0.0)
        val order = ShareOrderData().apply {
            order = p.orderId; stOrder = p.orderId; symbol = "XAUUSD"; cmd = "0"; this.volume = volume.toString()
            openPrice = p.price.toString(); takeProfit = "0"; stopLoss = "0"
        }
        ShareDataManager.getShareOrders().add(order)
        return p to order
    }

    /** Gold's quote for the screens' quote beat, where the quote feed has not left one yet (about 2351, stop level 0). */
    private fun goldQuote(): ShareProductData? = if (ShareDataManager.getShareProducts().any { it.symbol == "XAUUSD" }) null
        else ShareProductData().apply { symbol = "XAUUSD"; digits = 2; bid = 2351.40f; ask = 2351.70f; stopLevel = "0" }
            .also { ShareDataManager.getShareProducts().add(it) }

    private fun dropCachedOrder(order: ShareOrderData, quote: ShareProductData? = null) {
        ShareDataManager.getShareOrders().removeIf { it.order == order.order }
        quote?.let { q -> ShareDataManager.getShareProducts().removeIf { it === q } }
    }

    @Test
    fun partOfACopysPositionClosesOnItsCloseScreen() {
        // Nothing in this program opens the copy's close screen (only the other version's position details do): it starts
        // with the extra its own code reads, the position under param_order_data.
        val (p, order) = goldPosition(0.2)
        try {
            val screen = Robolectric.buildActivity(StCloseOrderActivity::class.java, Intent().putExtra("param_order_data", order)).setup().get()
            assertEquals("0.2", screen.findViewById<EditText>(R.id.etVolume).text.toString())
            screen.findViewById<EditText>(R.id.etVolume).setText("0.05")
            screen.findViewById<View>(R.id.tvNext).performClick()

            idleUntil(stepMillis = 100) { ShareDataManager.getShareOrders().first { it.order == p.orderId }.volume == "0.15" }
            assertEquals(0.15, Backend.state.positions.getValue(p.orderId).volume, 1e-9)
        } finally {
            dropCachedOrder(order)
        }
    }

    @Test
    fun aCopysWholePositionTypedWithTwoDecimalsLeavesTheList() {
        val (p, order) = goldPosition(0.2)
        try {
            val screen = Robolectric.buildActivity(StCloseOrderActivity::class.java, Intent().putExtra("param_order_data", order)).setup().get()
            screen.findViewById<EditText>(R.id.etVolume).setText("0.20")
            screen.findViewById<View>(R.id.tvNext).performClick()

            idleUntil(stepMillis = 100) { Backend.state.positions[p.orderId] == null }
            idleUntil("the closed position stayed listed", stepMillis = 100) { ShareDataManager.getShareOrders().none { it.order == p.orderId } }
        } finally {
            dropCachedOrder(order)
        }
    }

    @Test
    fun aCopysPositionTakesItsTakeProfitAndStopLossInRangeOnly() {
        // Nothing in this program opens the screen (only the other version's position details do): it starts with the
        // extra its own code reads.
        val (p, order) = goldPosition(0.1)
        val quote = goldQuote()
        try {
            val screen = Robolectric.buildActivity(StSetStopLossTakeProfitActivity::class.java, Intent().putExtra("param_order_data", order)).setup().get()
            // The quote beat sets the ranges: a buy's take profit at or above the bid (about 2351), its stop loss at or below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
            assertTrue(screen.findViewById<TextView>(R.id.tvTakeProfitRange).text.startsWith(">=2"))
            screen.findViewById<EditText>(R.id.etStopLoss).setText("2000")
            screen.findViewById<EditText>(R.id.etTakeProfit).setText("2000")
            screen.findViewById<View>(R.id.tvNext).performClick()
            assertEquals(screen.getString(R.string.error_take_profit_range), ShadowToast.getTextOfLatestToast())
            assertEquals(0.0, Backend.state.positions.getValue(p.orderId).tp, 0.0)

            screen.findViewById<EditText>(R.id.etTakeProfit).setText("3000")
            screen.findViewById<View>(R.id.tvNext).performClick()
            idleUntil(stepMillis = 100) { Backend.state.positions.getValue(p.orderId).tp == 3000.0 }
            assertEquals(2000.0, Backend.state.positions.getValue(p.orderId).sl, 0.0)
        } finally {
            dropCachedOrder(order, quote)
        }
    }

    @Test
    fun aCopysStopLossIsNotSteppedBelowZero() {
        // A buy's stop loss of 3 less 500 points (5.00 at gold's two digits) would be negative: the field keeps 3.
        val (p, order) = goldPosition(0.1)
        val quote = goldQuote()
        try {
            val screen = Robolectric.buildActivity(StSetStopLossTakeProfitActivity::class.java, Intent().putExtra("param_order_data", order)).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
            screen.findViewById<EditText>(R.id.etStopLoss).setText("3")
            screen.window.decorView.tapShown("-500\n" + screen.getString(R.string.points))
            screen.findViewById<View>(R.id.tvNext).tapShown()
            idleUntil(stepMillis = 100) { Backend.state.positions.getValue(p.orderId).sl == 3.0 }
        } finally {
            dropCachedOrder(order, quote)
        }
    }

    @Test
    fun aCopysPendingOrderTakesANewPriceWithinItsBound() {
        // The copy's pending-order change screen is opened by its pending details (StPendingDetailsActivity), which stays
        // out of the build: it starts with the extra its own code reads.
        val s = Backend.state
        val (p, _) = goldPosition(0.1).also { dropCachedOrder(it.second) }
        val pending = BackendState.Order(s.newId(), p.accountId, "XAUUSD", 2, 0.1, 2300.0, System.currentTimeMillis())
        s.orders[pending.orderId] = pending
        val order = ShareOrderData().apply {
            this.order = pending.orderId; stOrder = pending.orderId; symbol = "XAUUSD"; cmd = "2"; volume = "0.1"; openPrice = "2300"
            takeProfit = "0"; stopLoss = "0"
        }
        val quote = goldQuote()
        try {
            val screen = Robolectric.buildActivity(StModifyOrderActivity::class.java, Intent().putExtra("param_order_data", order)).setup().get()
            // A buy limit's price stays at or below the ask (about 2351).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
            assertTrue(screen.findViewById<TextView>(R.id.tvPendingPrice).text.startsWith("<=2"))
            screen.findViewById<EditText>(R.id.etAtPrice).setText("3000")
            screen.findViewById<View>(R.id.tvNext).performClick()
            assertEquals(screen.getString(R.string.error_at_price_range), ShadowToast.getTextOfLatestToast())
            assertEquals(2300.0, pending.price, 0.0)

            screen.findViewById<EditText>(R.id.etAtPrice).setText("2000")
            screen.findViewById<View>(R.id.tvNext).performClick()
            idleUntil(stepMillis = 100) { pending.price == 2000.0 }
        } finally {
            s.orders.remove(pending.orderId)
            dropCachedOrder(order, quote)
        }
    }

    /** The orders page's share icon: the copy's profit on the share popup's card (150 on 1000 invested), drawn, and the card through the system share sheet. */
    @Test
    fun sharingTheCopysProfitShowsItOnTheSharePopupAndHandsTheCard() {
        val (_, _, screen) = ordersPage {
            ShareDataManager.getShareStrategies().single().apply { totalHistoryProfit = 150.0; investmentAmount = "1000"; stUserNickname = "Goldie" }
        }
        screen.findViewById<View>(R.id.mIvIcon).performClick()
        val card = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvProfit)?.takeIf { it.isShown } }
        idleUntil(stepMillis = 100) { card() != null }
        val popup = card()!!.rootView
        assertEquals("Steady Gold", popup.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("+150.00", card()!!.text.toString())
        assertEquals("+15.00%", popup.findViewById<TextView>(R.id.tvProfitRate).text.toString())
        assertTrue(popup.findViewById<TextView>(R.id.tvDetails).text.contains("Goldie"))
        assertDrawn(popup, SharePopupMain::class.java)

        popup.findViewById<View>(R.id.tvShare).performClick()
        val sheet = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sheet.action)
        assertEquals("image/png", sheet.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    /** A stopped copy's orders page (with the data the order tab's history row hands it: 125 made, a 31.25% return): its share shows the copy record on the share popup's card. */
    @Test
    fun sharingAStoppedCopyShowsItsRecordOnTheSharePopup() {
        val (_, copy, screen) = ordersPage(page = { type = EnumStrategyFollowState.HISTORY; pnl = "125.0"; roi = "0.3125" }) {
            SignalsRoutes.state.copies.remove(it)
            it.stopTime = it.applyTime + 3 * 86_400_000L
            SignalsRoutes.state.stopped.add(it)
        }
        // The copy's settings give the provider's name and the copy's dates.
        idleUntil(stepMillis = 100) { screen.mViewModel.stStrategyCopySettingsLiveData.value?.copyTime != null }
        screen.findViewById<View>(R.id.mIvIcon).performClick()
        val card = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvProfit)?.takeIf { it.isShown } }
        idleUntil(stepMillis = 100) { card() != null }
        val popup = card()!!.rootView
        assertEquals("GoldHand", popup.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("+125.00", card()!!.text.toString())
        assertEquals("+31.25%", popup.findViewById<TextView>(R.id.tvProfitRate).text.toString())
        val day = { time: Long -> java.text.SimpleDateFormat("dd/MM/yyyy").format(java.util.Date(time)) }
        val copied = "${screen.getString(R.string.copied)} ${day(copy.applyTime)} - ${day(copy.stopTime)}"
        assertTrue(popup.findViewById<TextView>(R.id.tvDetails).text.toString(), popup.findViewById<TextView>(R.id.tvDetails).text.contains(copied))
    }

    /** The order tab's copy-trading history: a finished copy's share shows its record (125 made on 400 copied, its dates) on the share popup's card. */
    @Test
    fun sharingAFinishedCopyFromTheHistoryShowsItsRecordOnTheSharePopup() {
        val a = BackendState.Account(Backend.state.newId(), "u-manage", "st", "USD", 600.0)
        Backend.state.accounts[a.accountId] = a
        UserSession.setAccountId(a.accountId)
        val now = System.currentTimeMillis()
        val copy = SignalsState.Copy(Backend.state.newId(), SignalsRoutes.state.strategy("st-1001")!!, a.accountId, 400.0,
            "FORMULA", "1.0", "40", "", "ACTIVE", now - 3 * 86_400_000L).apply { stopTime = now }
        SignalsRoutes.state.stopped.add(copy)
        HistoryRoutes.deals.add(HistoryRoutes.Deal(Backend.state.newId(), copy.portfolioId, "7005", "XAUUSD", 0, 0.1, 0.0,
            2300.0, now - 60_000, 2312.5, now, 125.0, 2))
        BackendState.User("u-manage", "manage@torrovo.example", "Manage1234!").let { u -> Backend.state.users[u.userId] = u; UserSession.setToken(Backend.state.login(u)) }
        UserSession.setAccountDealType("5")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab1Container).performClick()
        val page = { allFragments(main.supportFragmentManager).filterIsInstance<StCopyTradingFragment>().firstOrNull { it.view != null } }
        idleUntil(stepMillis = 100) { page() != null }
        page()!!.requireView().tapShown(main.getString(R.string.history))
        val history = { allFragments(main.supportFragmentManager).filterIsInstance<StCopyTradingHistoryFragment>().firstOrNull { it.view != null }
            ?.requireView()?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil("the finished copy's row was not laid out", stepMillis = 100) { history()?.shownRow("Steady Gold") != null }
        history()!!.shownRow("Steady Gold")!!.findViewById<View>(R.id.ivShare).tapShown()

        val card = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvProfit)?.takeIf { it.isShown } }
        idleUntil(stepMillis = 100) { card() != null }
        val popup = card()!!.rootView
        assertEquals("Steady Gold", popup.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("+125.00", card()!!.text.toString())
        assertEquals("+31.25%", popup.findViewById<TextView>(R.id.tvProfitRate).text.toString())
        val day = { time: Long -> java.text.SimpleDateFormat("dd/MM/yyyy").format(java.util.Date(time)) }
        assertTrue(popup.findViewById<TextView>(R.id.tvDetails).text.contains("${main.getString(R.string.copied)} ${day(copy.applyTime)} - ${day(now)}"))
    }
}
