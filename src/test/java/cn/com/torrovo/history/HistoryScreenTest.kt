package cn.com.torrovo.history

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.HistoryRoutes
import backend.ProfileState
import backend.TradeRoutes
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Locale
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.timeSelection.view.PickerView
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import cn.com.torrovo.history.ui.HistoryActivity
import cn.com.torrovo.history.ui.HistoryPositionDetailActivity
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import cn.com.torrovo.page.user.transfer.TransferTestSupport
import cn.com.torrovo.trade.TradeTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.ApiClient
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.ShareDataManager
import unnamed.UserSession

/** The history screen: the positions' symbol and period filters and a row's details screen; the funding records and their type filter. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryScreenTest {

    private lateinit var account: BackendState.Account
    private val group = ShareProductGroupsData("History",
        listOf("EURUSD", "XAUUSD").map { s -> ShareProductData().apply { symbol = s; baseSymbol = s; enable = "2" } })

    @Before
    fun account() {
        // a signed-in user's account: the history is opened from the order tab, which only a signed-in user has
        account = TradeTestSupport.trader("history-screen")
        // the product list as the app builds it from the groups (AppInitManager)
        ShareDataManager.shareProductGroups.add(group)
        ShareDataManager.fetchShareProducts().addAll(group.symbolList!!)
    }

    /** The shared product lists go back as they were, for the screens tested after this one. */
    @After
    fun restoreProducts() {
        ShareDataManager.shareProductGroups.remove(group)
        ShareDataManager.fetchShareProducts().removeAll(group.symbolList!!)
        // The main screen's quote beat and sticky events outlive it.
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
    }

    private fun closeWhole(symbol: String): BackendState.Order {
        val s = Backend.state
        val position = TradeRoutes.open(s, account, s.symbols.getValue(symbol), 0, 0.1, 0.0, 0.0)
        TradeRoutes.close(s, account, position, 0.1)
        return position
    }

    private fun rows(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }

    private fun open(): Pair<Activity, RecyclerView> {
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.findViewById(R.id.mRecyclerView)
    }

    @Test
    fun choosingASymbolKeepsOnlyItsPositions() {
        closeWhole("EURUSD")
        closeWhole("XAUUSD")
        val (activity, list) = open()
        idleUntil { list.childCount == 2 }

        activity.window.decorView.tapShown(activity.getString(R.string.symbols))
        // Every tradable symbol is listed in the picker.
        ShadowDialog.getLatestDialog().window!!.decorView.tapShown("XAUUSD")

        idleUntil { rows(list) == listOf("XAUUSD") }
        assertEquals("XAUUSD", activity.findViewById<TextView>(R.id.tvSymbols).text.toString())
        // the closing PnL figure is that of the chosen symbol's closes
        val pnl = HistoryRoutes.deals.filter { it.accountId == account.accountId && it.symbol == "XAUUSD" }.sumOf { it.profit }
        idleUntil { activity.findViewById<TextView>(R.id.tvPnl).text.toString() == String.format(Locale.ENGLISH, "%+.2f", pnl) }
    }

    @Test
    fun aLongerPeriodShowsOlderPositions() {
        closeWhole("EURUSD")
        val old = System.currentTimeMillis() - 20L * 24 * 3600 * 1000
        HistoryRoutes.deals.add(HistoryRoutes.Deal(Backend.state.newId(), account.accountId, Backend.state.newId(), "XAUUSD",
            1, 0.1, 0.0, 2000.0, old - 3600_000, 2010.0, old, -100.0, 2))
        val (activity, list) = open()
        idleUntil { list.childCount == 1 }
        assertEquals(listOf("EURUSD"), rows(list))

        // The period button, an icon at the end of the symbol picker's row.
        val filter = activity.findViewById<View>(R.id.ivFilter)
        idleUntil("the period button has no size") { filter.isShown && filter.width > 0 && filter.height > 0 }
        filter.performClick()
        val period = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertDrawn(period, PickerView::class.java)
        period.window!!.decorView.tapShown(activity.getString(R.string._1_month))
        period.window!!.decorView.tapShown(activity.getString(R.string.confirm))

        idleUntil { list.childCount == 2 }
        assertEquals(listOf("EURUSD", "XAUUSD"), rows(list))
    }

    @Test
    fun theOrderTabsHistoryListsAClosedPositionWhoseRowOpensItsDetails() {
        // The trader's closed position; the trader opens the history from the order tab of the main screen.
        val position = closeWhole("XAUUSD")
        AppInitManager.resetAndReload()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.tab1Container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.ivEnterHistory).performClick()
        idleUntil("the history was not opened", stepMillis = 10) { shadowOf(main).peekNextStartedActivity() != null }
        val history = shadowOf(main).nextStartedActivity
        assertEquals(HistoryActivity::class.java.name, history.component!!.className)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, history).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        idleUntil { rows(list) == listOf("XAUUSD") }

        activity.window.decorView.tapShown("XAUUSD")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(HistoryPositionDetailActivity::class.java.name, opened.component!!.className)
        val details = Robolectric.buildActivity(HistoryPositionDetailActivity::class.java, opened).setup().get()
        val rows = details.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { rows.adapter!!.itemCount == 2 }
        // The header row, as the list laid it out, shows the position's symbol and number.
        idleUntil("the details' header was not laid out") { rows.shownText(position.orderId) != null }
        val header = rows.getChildAt(0)
        assertEquals("XAUUSD", header.findViewById<TextView>(R.id.tvSymbol).text.toString())
        assertTrue(header.findViewById<TextView>(R.id.tvSymbol).let { it.isShown && it.width > 0 && it.height > 0 })
        assertEquals(position.orderId, header.findViewById<TextView>(R.id.tvOrderId).text.toString())
    }

    @Test
    fun theFundingTabListsTheAccountsDepositWithdrawalAndTransferAndItsTypeFilterKeepsOne() {
        // The account's user pays in 100 by card, takes out 40 and moves 25 to their other account, with the calls the
        // deposit, withdrawal and transfer screens send.
        Backend.state.profiles[account.userId] = ProfileState().apply { fundPwd = "Funds123!" }
        val api = ApiClient.appApiService()
        val order = api.goApplyOrder(hashMapOf("userToken" to UserSession.getToken(), "accountId" to account.accountId,
            "currency" to "USD", "amount" to "100", "payType" to "16")).blockingFirst().data!!.obj!!.orderNum!!
        api.goPayCredit(hashMapOf("orderNo" to order, "amount" to "100", "cardNo" to "4111111111111111", "cvv" to "123",
            "expireDate" to "12/2030", "cardHolder" to "Ann Lee")).blockingFirst()
        api.withdrawal(hashMapOf("userToken" to UserSession.getToken(), "accountId" to account.accountId, "currency" to "USD",
            "amount" to "40", "fundSafePwd" to "Funds123!")).blockingFirst()
        val other = BackendState.Account(Backend.state.newId(), account.userId, account.serverId, "USD", 0.0)
        Backend.state.accounts[other.accountId] = other
        TransferTestSupport.transfer(account.accountId, other.accountId, "25", "Funds123!")
        // and paid in 50 three weeks ago, before the week the tab shows first
        HistoryRoutes.funding.add(HistoryRoutes.Funding(Backend.state.newId(), account.accountId, 2, 50.0,
            System.currentTimeMillis() - 21L * 24 * 3600 * 1000, ""))

        val (activity, _) = open()
        activity.window.decorView.tapShown(activity.getString(R.string.funding_history))
        idleUntil("the funding page did not open") { activity.findViewById<RecyclerView>(R.id.mHistoryRcv) != null }
        val list = activity.findViewById<RecyclerView>(R.id.mHistoryRcv)
        fun types() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTypeName).text.toString() }
        idleUntil { types().sorted() == listOf("Deposit", "Withdraw", "Withdraw") }
        idleUntil { activity.findViewById<TextView>(R.id.mTvWithdraw).text.toString() == "+65.00" }
        assertEquals("+100.00", activity.findViewById<TextView>(R.id.mTvDeposit).text.toString())

        // The type filter keeps the deposits only.
        activity.window.decorView.tapShown(activity.getString(R.string.type))
        ShadowDialog.getLatestDialog().window!!.decorView.tapShown("Deposit")
        idleUntil { types() == listOf("Deposit") }
        assertEquals("100.00", list.getChildAt(0).findViewById<TextView>(R.id.tvAmount).text.toString())

        // A month's period brings the older deposit in as well.
        activity.findViewById<View>(R.id.mClTitleContainer).performClick()
        val period = ShadowDialog.getLatestDialog()
        period.window!!.decorView.tapShown(activity.getString(R.string._1_month))
        period.window!!.decorView.tapShown(activity.getString(R.string.confirm))
        idleUntil { types() == listOf("Deposit", "Deposit") }
        assertEquals("50.00", list.getChildAt(1).findViewById<TextView>(R.id.tvAmount).text.toString())
    }

    @Test
    fun theFundingTabsLoadMoreShowsTheRecordsAfterItsFirstPage() {
        // 25 deposits this week: the tab shows a page of 20, and a load more the 5 after its last row.
        repeat(25) { HistoryRoutes.funded(Backend.state, account.accountId, 2, 10.0 + it) }
        val (activity, _) = open()
        activity.window.decorView.tapShown(activity.getString(R.string.funding_history))
        idleUntil("the funding page did not open") { activity.findViewById<RecyclerView>(R.id.mHistoryRcv) != null }
        val list = activity.findViewById<RecyclerView>(R.id.mHistoryRcv)
        idleUntil { list.adapter?.itemCount == 20 }

        activity.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoLoadMore()
        idleUntil(stepMillis = 50) { list.adapter!!.itemCount == 25 }
    }

    /** A closed position's share: its direction's word, its profit on the margin it took (25 on the 200 that 0.5 lots of gold at 2,000 take at the account's 1:500) and its close date on the share popup's card. */
    @Test
    fun sharingAClosedPositionShowsItsProfitOnItsMarginOnTheSharePopup() {
        val now = System.currentTimeMillis()
        HistoryRoutes.deals.add(HistoryRoutes.Deal(Backend.state.newId(), account.accountId, Backend.state.newId(), "XAUUSD",
            0, 0.5, 0.0, 2000.0, now - 3600_000, 2000.5, now, 25.0, 2))
        val (activity, list) = open()
        idleUntil("the closed position's row was not laid out") { list.shownRow("XAUUSD") != null }
        idleUntil("the account's leverage was not loaded") { SpManager.getDefaultLeverage() == "500" }
        list.shownRow("XAUUSD")!!.findViewById<View>(R.id.ivShare).tapShown()

        val card = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvProfitRate)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        idleUntil(stepMillis = 100) { card() != null }
        val popup = card()!!.rootView
        assertEquals("XAUUSD", popup.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("+25.00", popup.findViewById<TextView>(R.id.tvProfit).text.toString())
        assertEquals("+12.50%", card()!!.text.toString())
        val closed = activity.getString(R.string.order_was_closed_on_x, java.text.SimpleDateFormat("yyyy/MM/dd").format(java.util.Date(now)))
        assertTrue(popup.findViewById<TextView>(R.id.tvDetails).text.contains(closed))
        assertTrue(popup.findViewById<TextView>(R.id.tvDetails).text.lines().contains("Buy"))
    }
}
