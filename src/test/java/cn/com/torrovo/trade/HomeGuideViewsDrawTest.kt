package cn.com.torrovo.trade

import android.widget.TextView
import backend.Backend
import backend.AccountRoutes
import backend.BackendState
import backend.MoneyState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.view.AccountGuideView
import cn.com.torrovo.common.view.AccountKYCVerifyView
import cn.com.torrovo.common.view.AccountLoggedInView
import cn.com.torrovo.common.view.AccountNotDepositView
import cn.com.torrovo.common.view.AccountNotLoginView
import cn.com.torrovo.common.view.AccountVirtualMT5View
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.views
import cn.com.torrovo.idleUntil
import cn.com.torrovo.kycAccount
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tap
import cn.com.torrovo.widget.dialog.base.BottomDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.UserSession

/** The home tab's account panels draw in the states that show them, as the main screen opens; one case a state. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeGuideViewsDrawTest {

    @After
    fun logOut() {
        UserSession.setToken("")
        EventBusHelper.instance.reset()
    }

    private fun homeShows(vararg types: Class<out android.view.View>, then: (MainActivity) -> Unit = {}) {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // A signed-in user's board chooses its panel again once the deposit status is known.
        if (UserSession.isLogin()) idleUntil("the deposit status is not known", stepMillis = 50) { TradeTestSupport.depositStatusKnown(main) }
        types.forEach { t -> idleUntil("no ${t.simpleName}", stepMillis = 50) { views(main.window.decorView).any { t.isInstance(it) && it.isShown } } }
        assertDrawn(main.window.decorView, *types)
        then(main)
    }

    @Test
    fun aUserWhoIsNotLoggedInSeesTheSignUpPanel() = homeShows(AccountNotLoginView::class.java) { main ->
        assertTrue("the log-in link is not shown", main.findViewById<android.view.View>(R.id.tvLogin).run { isShown && width > 0 })
    }

    @Test
    fun aLoggedInUserWithNoTradingAccountSeesTheVirtualAccountsPanel() {
        val user = BackendState.User(Backend.state.newId(), "draw.virtual@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        homeShows(AccountVirtualMT5View::class.java)
    }

    @Test
    fun aRegulatedTraderWhoseVerificationIsNotCompleteAndWhoHasNotDepositedSeesTheVerifyAndDepositPanels() {
        // The trader's account holds no deposit of theirs, so the stand-in's deposit status is "0".
        TradeTestSupport.trader("draw.kyc")
        // A KYC regulator's accounts: their home tab asks for the user's KYC level and their live board is chosen by the
        // deposit status alone.
        kycAccount()
        homeShows(AccountKYCVerifyView::class.java, AccountNotDepositView::class.java)
    }

    @Test
    fun aTraderWithAnOpenLiveAccountWhoHasDepositedSeesTheAccountPanel() = fundedTraderSeesTheAccountPanel("draw.funded")

    @Test
    fun theAccountPanelsMarginLevelLinkShowsTheAccountsMarginLevels() = fundedTraderSeesTheAccountPanel("draw.margin") { main ->
        // The link opens nothing while the trade data (with the account's margin call and stop-out levels) loads.
        idleUntil("the trade data did not load", stepMillis = 50) { !AppInitManager.isActive() }
        val title = main.getString(R.string.margin_level)
        main.window.decorView.tap(title)
        idleUntil("no margin level dialog", stepMillis = 50) { shownDialog(title) != null }
        val dialog = shownDialog(title)!!
        // The stand-in's accounts stop out at a margin level of 50 %.
        assertEquals("($title \u2264 50\u200e%)", dialog.findViewById<TextView>(R.id.tvStopOutRange).text.toString())
        assertDrawn(dialog, BottomDialog::class.java)
    }

    @Test
    fun aDemoTradersOpenAccountGuideShowsTheAccountsEquity() {
        TradeTestSupport.trader("guide.demo", AccountRoutes.DEMO_SERVER)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val guide = { views(main.window.decorView).filterIsInstance<AccountGuideView>().firstOrNull { it.isShown } }
        idleUntil("no open-account guide", stepMillis = 50) { guide() != null && !AppInitManager.isActive() }
        val equity = { guide()!!.findViewById<TextView>(R.id.equityText).text.toString() }
        idleUntil("the equity is not shown", stepMillis = 50) { equity() != "..." }
        assertEquals("10000.00", equity())
    }

    @Test
    fun theAccountPanelShowsTheAccountsNumberAndEquity() = fundedTraderSeesTheAccountPanel("draw.equity") { main ->
        val board = views(main.window.decorView).filterIsInstance<AccountLoggedInView>().first { it.isShown }
        // The live figures (the stand-in's trader holds 10,000 USD and no position), not the placeholders the board shows
        // while the trade data loads or trading is closed.
        val equity = board.findViewById<TextView>(R.id.equityText)
        idleUntil("the board shows no equity", stepMillis = 50) { equity.text.toString() !in setOf("", "...") }
        assertEquals("10000.00", equity.text.toString())
        assertEquals(UserSession.getAccountCd(), board.findViewById<TextView>(R.id.accountText).text.toString())
    }

    private fun fundedTraderSeesTheAccountPanel(name: String, then: (MainActivity) -> Unit = {}) {
        val account = TradeTestSupport.trader(name)
        Backend.state.money.records["D${account.accountId}"] =
            MoneyState.Record("D${account.accountId}", account.accountId, account.userId, "00", 500.0, "USD", "16", System.currentTimeMillis(), 2)
        // The stand-in's opening guide says the live account is open: the board is then chosen by the deposit.
        homeShows(AccountLoggedInView::class.java, then = then)
    }
}
