package cn.com.torrovo.page.user.accountManager

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.contrastOnItsBackground
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** The account manager lists the user's live and demo accounts with their equity; a tap makes one current. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountManagerActivityTest {

    /** The card that the list [id] of [screen] laid out for the account [accountId], if it shows with a size. */
    private fun card(screen: android.app.Activity, id: Int, accountId: String) = screen.findViewById<RecyclerView>(id).shownRow(accountId)

    /** The account that the main screen's profile tab shows. */
    private fun shownAccount(main: MainActivity) = main.findViewById<TextView>(R.id.tvAccountId)?.text?.toString()

    /**
     * The account manager as the user opens it: over the main screen, from the profile tab's account row once the tab shows
     * the current account [accountId]. The main screen answers a switch as in the app: it restarts the start chain on the new
     * account, which ends the old account's requests (whose late answers would otherwise write the old account back).
     */
    private fun openedFromTheProfileTab(accountId: String): Pair<MainActivity, AccountManagerActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.tab4Container).performClick()
        idleUntil("the profile tab does not show the current account", stepMillis = 20) { shownAccount(main) == accountId }
        main.findViewById<View>(R.id.clAccount).tapShown()
        var opened: Intent? = null
        idleUntil("the profile tab did not open the account manager", stepMillis = 20) {
            opened = generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == AccountManagerActivity::class.java.name } ?: opened
            opened != null
        }
        return main to Robolectric.buildActivity(AccountManagerActivity::class.java, opened).setup().get()
    }

    @After
    fun logOut() {
        UserSession.setToken("")
        UserSession.setAccountDealType("")
    }

    @Test
    fun theAccountsAreListedAndATappedOneBecomesCurrent() {
        val user = BackendState.User(Backend.state.newId(), "accounts@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val first = BackendState.Account("710001", user.userId, "live", "USD", 1000.0)
        val second = BackendState.Account("710002", user.userId, "live", "EUR", 2500.0)
        val demo = BackendState.Account("810001", user.userId, AccountRoutes.DEMO_SERVER, "USD", 10000.0)
        listOf(first, second, demo).forEach { Backend.state.accounts[it.accountId] = it }
        val token = Backend.state.login(user)
        UserSession.setToken(token)
        UserSession.setAccountCd(first.accountId)
        // The main screen's profile tab shows the current account; its account row opens the account manager.
        val (main, activity) = openedFromTheProfileTab(first.accountId)
        // The second account's card, as the list lays it out: its number and equity.
        idleUntil("the live cards with their equity", stepMillis = 20) {
            card(activity, R.id.rvLive, first.accountId) != null &&
                card(activity, R.id.rvLive, second.accountId)?.findViewById<TextView>(R.id.tvAccountAmountUnit)?.text?.toString() == "EUR"
        }
        assertTrue(card(activity, R.id.rvDemo, demo.accountId) != null)
        val card = card(activity, R.id.rvLive, second.accountId)!!
        assertTrue(card.findViewById<TextView>(R.id.tvAccountAmount).text.toString().replace(",", "").startsWith("2500"))

        // A tap on that card switches to it.
        activity.window.decorView.tap(second.accountId)
        waitFor(stepMillis = 20) { UserSession.getAccountCd() == second.accountId }
        assertEquals(second.accountId, UserSession.getAccountCd())
        assertEquals("EUR", UserSession.getCurrencyType())
        // The user stays logged in: the trading account's token is kept apart from the user's.
        assertEquals(token, UserSession.getToken())
        // The manager closes and the main screen shows the chosen account.
        idleUntil("the main screen does not show the chosen account", stepMillis = 20) { shownAccount(main) == second.accountId }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTappedCopyTradingAccountBecomesCurrentAndTheAppRestartsOnIt() {
        val user = BackendState.User(Backend.state.newId(), "copyaccounts@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val live = BackendState.Account("711001", user.userId, "live", "USD", 1000.0)
        val copy = BackendState.Account("711002", user.userId, "live", "USD", 800.0)
        listOf(live, copy).forEach { Backend.state.accounts[it.accountId] = it }
        AccountRoutes.state.copyTrading.add(copy.accountId)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd(live.accountId)

        val activity = openedFromTheProfileTab(live.accountId).second
        idleUntil("the copy-trading card with its equity", stepMillis = 20) {
            card(activity, R.id.rvCopyTrading, copy.accountId)?.findViewById<TextView>(R.id.tvAccountAmountUnit)?.text?.toString() == "USD"
        }
        assertTrue(card(activity, R.id.rvLive, live.accountId) != null)
        val card = card(activity, R.id.rvCopyTrading, copy.accountId)!!
        assertTrue(card.findViewById<TextView>(R.id.tvAccountAmount).text.toString().replace(",", "").startsWith("800"))

        // A tap logs in to it on the copy-trading server, makes it current and restarts the app on the main screen.
        activity.window.decorView.tap(copy.accountId)
        idleUntil("the app was not restarted", stepMillis = 20) { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(copy.accountId, UserSession.getAccountCd())
        assertTrue(UserSession.isStAccount())
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        idle()
        main.findViewById<View>(R.id.tab4Container).performClick()
        idleUntil("the main screen does not show the copy-trading account", stepMillis = 20) { shownAccount(main) == copy.accountId }
        assertEquals("Copy Trading", main.findViewById<TextView>(R.id.tvAccountType).text.toString())
        AccountRoutes.state.copyTrading.remove(copy.accountId)
    }

    @Test
    fun theDemoSwitchListShowsEachDemoAccountsEquityAndSwitchesToThePickedOne() {
        val user = BackendState.User(Backend.state.newId(), "demos@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val trading = BackendState.Account("830001", user.userId, AccountRoutes.DEMO_SERVER, "USD", 10000.0)
        val idle = BackendState.Account("830002", user.userId, AccountRoutes.DEMO_SERVER, "EUR", 10000.0)
        listOf(trading, idle).forEach { Backend.state.accounts[it.accountId] = it }
        // A buy of one lot of EURUSD 100 points under the price: about 1,000 USD of floating profit.
        val eurusd = Backend.state.symbols.getValue("EURUSD")
        Backend.state.positions["p830001"] = BackendState.Order("p830001", trading.accountId, "EURUSD", 0, 1.0, eurusd.bid - 0.01, System.currentTimeMillis())
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd(trading.accountId)

        val activity = openedFromTheProfileTab(trading.accountId).second
        idleUntil("no demo card", stepMillis = 20) { card(activity, R.id.rvDemo, trading.accountId) != null }
        card(activity, R.id.rvDemo, trading.accountId)!!.findViewById<View>(R.id.ivSwitch).tapShown()

        val title = activity.getString(R.string.switch_account)
        idleUntil("no demo switch list", stepMillis = 50) { shownDialog(title) != null }
        val rows = shownDialog(title)!!.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the switch list's rows", stepMillis = 20) { rows.childCount == 2 }
        fun shownEquity(id: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvAccountNo).text.toString() == id }
            .findViewById<TextView>(R.id.tvAccountAmount).text.toString().replace(",", "").toDouble()
        assertEquals(11000.0, shownEquity(trading.accountId), 200.0)
        assertEquals(10000.0, shownEquity(idle.accountId), 0.001)
        Backend.state.positions.remove("p830001")

        // The picked demo becomes the current account, in its currency.
        rows.tap(idle.accountId)
        idleUntil("the picked demo did not become current", stepMillis = 20) { UserSession.getAccountCd() == idle.accountId }
        assertEquals("EUR", UserSession.getCurrencyType())
        assertTrue(UserSession.isDemo())
    }

    @Test
    fun anUnfoldedCardShowsItsLeverageFloatingProfitAndFreeMargin() {
        val user = BackendState.User(Backend.state.newId(), "details@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val account = BackendState.Account("730001", user.userId, "live", "USD", 5000.0)
        Backend.state.accounts[account.accountId] = account
        AccountRoutes.state.leverage[account.accountId] = 200
        // A buy of one lot of EURUSD 100 points under the price: about 1,000 USD of floating profit.
        val eurusd = Backend.state.symbols.getValue("EURUSD")
        Backend.state.positions["p730001"] = BackendState.Order("p730001", account.accountId, "EURUSD", 0, 1.0, eurusd.bid - 0.01, System.currentTimeMillis())
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd(account.accountId)
        // The dark theme that the welcome pages give a new user.
        SpManager.setStyleFollowSystem(false)
        SpManager.setStyleState(1)

        val activity = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        idleUntil("no live card", stepMillis = 20) { card(activity, R.id.rvLive, account.accountId) != null }
        // With no demo or copy-trading account, their pills read.
        val pills = listOf(R.id.tvSignUp, R.id.tvStartCopy).map { activity.findViewById<TextView>(it) }
        idleUntil("the empty lists' pills", stepMillis = 20) { pills.all { it?.isShown == true && it.width > 0 } }
        pills.forEach { assertTrue("'${it.text}' does not read on its pill", it.contrastOnItsBackground() > 3) }
        card(activity, R.id.rvLive, account.accountId)!!.findViewById<View>(R.id.llExt).tapShown()
        fun shown(id: Int) = card(activity, R.id.rvLive, account.accountId)?.findViewById<TextView>(id)?.takeIf { it.isShown && it.width > 0 }?.text?.toString()
        idleUntil("the unfolded card's leverage", stepMillis = 20) { shown(R.id.tvLeverageNum) == "200:1" }
        assertEquals(activity.getString(R.string.leverage), shown(R.id.tvLeverage))
        val profit = shown(R.id.tvProfitNum)!!
        assertTrue(profit, profit.endsWith(" USD"))
        assertEquals(1000.0, profit.substringBefore(' ').replace(",", "").toDouble(), 200.0)
        // Free margin is equity less the lot's margin at the account's 200:1 (100,000 EUR at the open price, over 200).
        val free = shown(R.id.tvFreeMarginNum)!!.substringBefore(' ').replace(",", "").toDouble()
        val used = 100_000 * Backend.state.positions.getValue("p730001").price / 200
        assertEquals(5000.0 + profit.substringBefore(' ').replace(",", "").toDouble() - used, free, 0.02)
        Backend.state.positions.remove("p730001")
    }

    @Test
    fun anUnlimitedLeverageAccountsLeverageTappedShowsItsEquityRanges() {
        val user = BackendState.User(Backend.state.newId(), "unlimited@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val account = BackendState.Account("720001", user.userId, "live", "USD", 3000.0)
        Backend.state.accounts[account.accountId] = account
        AccountRoutes.state.unlimited.add(account.accountId)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd(account.accountId)

        val activity = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        idleUntil("no live card", stepMillis = 20) { card(activity, R.id.rvLive, account.accountId) != null }
        card(activity, R.id.rvLive, account.accountId)!!.findViewById<View>(R.id.llExt).tapShown()
        idleUntil("the unfolded card", stepMillis = 20) { activity.findViewById<View>(R.id.tvLeverage)?.run { isShown && width > 0 } == true }
        activity.window.decorView.tap(activity.getString(R.string.leverage))

        val title = activity.getString(R.string.unlimited_leverage)
        idleUntil("no leverage tip", stepMillis = 50) { shownDialog(title) != null }
        val ranges = shownDialog(title)!!.findViewById<RecyclerView>(R.id.equityLeverageRv)
        idleUntil("the equity ranges", stepMillis = 20) { ranges.childCount == 3 }
        listOf("0 < Equity ≤ 1,000 USD", "1:2,000", "1,000 < Equity ≤ 5,000 USD", "1:1,000", "Equity ＞ 5,000 USD", "1:500")
            .forEach { assertTrue(it, ranges.withText(it) != null) }
    }
}
