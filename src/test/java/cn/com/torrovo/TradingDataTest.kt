package cn.com.torrovo

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.page.start.SplashActivity
import cn.com.torrovo.page.start.WelcomeActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.profile.stfund.StFundsActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import backend.MoneyState
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppInitManager

/**
 * The trading data (balance, positions, symbols, ticking quotes) of a first start, of a login and
 * its account, of an account switch and of a copy-trading account, from the launcher as the user goes.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TradingDataTest {

    private val s = Backend.state
    private lateinit var user: BackendState.User

    /** A new process: the app's start chain idle and its socket closed (Robolectric keeps them from test to test). */
    @Before
    fun newProcess() {
        AppInitManager.reset()
        user = BackendState.User(s.newId(), "data${s.newId()}@example.com", "Secret123")
        s.users[user.userId] = user
    }

    private fun account(balance: Double, currency: String = "USD") =
        BackendState.Account(s.newId().take(7), user.userId, "live", currency, balance).also { s.accounts[it.accountId] = it }

    /** The texts shown with a size on [a]'s screen, in order. */
    private fun shown(a: Activity): List<TextView> {
        fun of(v: View): List<TextView> = when {
            !v.isShown || v.width == 0 || v.height == 0 -> emptyList()
            v is TextView -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { of(v.getChildAt(it)) }
            else -> emptyList()
        }
        return of(a.window.decorView)
    }

    private fun texts(a: Activity) = shown(a).map { it.text.toString() }

    /** The first shown text after [title] on [a]'s screen that is not [title] again (the home tab may show the account id twice). */
    private fun after(a: Activity, title: String) = texts(a).dropWhile { it != title }.firstOrNull { it != title }

    /** Taps the text [word] shown on [a]'s screen (or the first of its parents that takes taps), once it shows. */
    private fun tap(a: Activity, word: String) {
        idleUntil("no $word on ${a.javaClass.simpleName}: ${texts(a)}", stepMillis = 50) { word in texts(a) }
        generateSequence<View>(shown(a).first { it.text.toString() == word }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** From the launcher: the splash, on a first start the welcome pages left by "Skip", then the main screen. */
    private fun startFromLauncher(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // The user allows notifications when the first start asks.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        var next = shadowOf(splash).nextStartedActivity
        if (next.component!!.className == WelcomeActivity::class.java.name) {
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, next).setup().visible().get()
            tap(welcome, "Skip")
            next = startedIntent(MainActivity::class.java)
        }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
    }

    /**
     * The login screen the main screen opened, and through it ("Log in with Email", Email tab, "Log in", the authenticator offer
     * closed) the account manager.
     */
    private fun logIn(): AccountManagerActivity {
        startedIntent(LoginActivity::class.java)
        return Robolectric.buildActivity(AccountManagerActivity::class.java, closeTheBindScreen(logIn(user.email, user.password))).setup().visible().get()
    }

    /** A first start, logged out, shows the popular symbols; their prices move and "Connecting..." goes. */
    @Test
    fun aFirstStartShowsTheSymbolsAndTheirQuotesTick() {
        val main = startFromLauncher()
        idleUntil("no quote of EURUSD", stepMillis = 100) { after(main, "EURUSD")?.toDoubleOrNull() != null }
        val quote = after(main, "EURUSD")
        idleUntil("the quote of EURUSD did not move from $quote", stepMillis = 200) { after(main, "EURUSD") != quote }
        // The label went when the quotes came.
        assertFalse(texts(main).toString(), "Connecting..." in texts(main))
    }

    /**
     * The live account chosen after the login shows its equity on the home tab, its balance and position on the
     * Trades tab (no "Connecting..." there); another account chosen from Profile's account row shows its balance and equity there.
     */
    @Test
    fun theAccountsChosenAfterTheLoginAndInTheRunningAppShowTheirMoney() {
        val account = account(730.50)
        val other = account(1200.50, "EUR")
        BackendState.Order(s.newId(), account.accountId, "EURUSD", 0, 0.1, s.symbols.getValue("EURUSD").ask, System.currentTimeMillis())
            .also { s.positions[it.orderId] = it }
        // The user has deposited; their regulator is a KYC one, whose live board the deposit alone chooses (the stand-in's
        // opening guide keeps the others' boards from it).
        Backend.state.money.records["D${account.accountId}"] = MoneyState.Record("D${account.accountId}", account.accountId, user.userId,
            "00", 500.0, "USD", "16", System.currentTimeMillis(), 2)
        val main = startFromLauncher()
        val chooser = logIn()
        kycAccount()
        tap(chooser, account.accountId)
        // The home tab shows the equity: the balance and the position's floating profit (a spread's worth and the moves since).
        idleUntil("the home tab does not show the equity ${texts(main)}", stepMillis = 100) { after(main, account.accountId)?.replace(",", "")?.toDoubleOrNull()?.let { it in 710.0..750.0 } == true }
        tap(main, "Trades")
        idleUntil("the Trades tab does not show the balance and the position", stepMillis = 100) {
            after(main, "Balance") == "730.50" && "EURUSD" in texts(main).dropWhile { it != "Positions" }
        }
        assertFalse(texts(main).toString(), "Connecting..." in texts(main))

        tap(main, "Profile")
        tap(main, account.accountId)
        val manager = Robolectric.buildActivity(AccountManagerActivity::class.java, startedIntent(AccountManagerActivity::class.java)).setup().visible().get()
        tap(manager, other.accountId)
        tap(main, "Trades")
        idleUntil("the switched account's balance", stepMillis = 100) { after(main, "Balance") == "1,200.50" }
        assertEquals("1,200.50", after(main, "Equity (EUR)"))
    }

    /** A copy-trading account chosen after the login: the app restarts on it, its Trades tab and Funds show its money and fund history. */
    @Test
    fun aCopyTradingAccountShowsItsFundsAndFundHistory() {
        val copy = account(895.30)
        AccountRoutes.state.copyTrading.add(copy.accountId)
        repeat(4) { SignalsRoutes.state.fundEvents.add(SignalsState.FundEvent(copy.accountId, "Investment $it", -10.0 * (it + 1), System.currentTimeMillis() - it * 1000L)) }
        SignalsRoutes.state.copies.add(SignalsState.Copy("pf-${copy.accountId}", SignalsRoutes.state.strategies[0], copy.accountId, 120.0,
            "FORMULA", "1", "", "", "ACTIVE", System.currentTimeMillis()))
        try {
            startFromLauncher()
            tap(logIn(), copy.accountId)
            val main = Robolectric.buildActivity(MainActivity::class.java, startedIntent(MainActivity::class.java)).setup().visible().get()
            tap(main, "Trades")
            // The account's card is on the Manual Trading page, which the tab opens beside Copy Trading and fills once shown.
            tap(main, "Manual Trading")
            idleUntil("the Trades tab does not show the balance", stepMillis = 100) { after(main, "Balance") == "895.30" }
            tap(main, "Profile")
            tap(main, "Funds")
            val funds = Robolectric.buildActivity(StFundsActivity::class.java, startedIntent(StFundsActivity::class.java)).setup().visible().get()
            // Manual trading: the account's equity; a swipe to copy trading: the copy's equity and the money moved into copies.
            idleUntil("the manual trading equity", stepMillis = 100) { "895.30" in texts(funds).dropWhile { it != "Manual Trading" } }
            funds.findViewById<ViewPager2>(R.id.vpAccountFund).currentItem = 1
            idleUntil("the copy trading equity and history", stepMillis = 100) {
                texts(funds).dropWhile { it != "Copy Trading" }.containsAll(listOf("120.00", "Investment 0", "-10.00"))
            }
        } finally {
            AccountRoutes.state.copyTrading.remove(copy.accountId)
            SignalsRoutes.state.copies.removeIf { it.accountId == copy.accountId }
        }
    }
}
