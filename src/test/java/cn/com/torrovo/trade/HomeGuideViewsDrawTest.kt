package cn.com.torrovo.trade

import backend.Backend
import backend.BackendState
import backend.MoneyState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.AccountKYCVerifyView
import cn.com.torrovo.common.view.AccountLoggedInView
import cn.com.torrovo.common.view.AccountNotDepositView
import cn.com.torrovo.common.view.AccountNotLoginView
import cn.com.torrovo.common.view.AccountVirtualMT5View
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.views
import cn.com.torrovo.idleUntil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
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

    private fun homeShows(vararg types: Class<out android.view.View>) {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // A signed-in user's board chooses its panel again once the deposit status is known.
        if (UserSession.isLogin()) idleUntil("the deposit status is not known", stepMillis = 50) { TradeTestSupport.depositStatusKnown(main) }
        types.forEach { t -> idleUntil("no ${t.simpleName}", stepMillis = 50) { views(main.window.decorView).any { t.isInstance(it) && it.isShown } } }
        assertDrawn(main.window.decorView, *types)
    }

    @Test
    fun aUserWhoIsNotLoggedInSeesTheSignUpPanel() = homeShows(AccountNotLoginView::class.java)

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
        // The regulator that the login stores: "1" is the accounts whose home tab asks for the user's KYC level
        // and whose live board is chosen by the deposit status alone.
        SpManager.setSuperviseNum("1")
        homeShows(AccountKYCVerifyView::class.java, AccountNotDepositView::class.java)
    }

    @Test
    fun aRegulatedTraderWhoHasDepositedSeesTheAccountPanel() {
        val account = TradeTestSupport.trader("draw.funded")
        Backend.state.money.records["D${account.accountId}"] =
            MoneyState.Record("D${account.accountId}", account.accountId, account.userId, "00", 500.0, "USD", "16", System.currentTimeMillis(), 2)
        // A regulated live account's board is chosen by the deposit alone (the stand-in's opening guide keeps it from the others).
        SpManager.setSuperviseNum("1")
        homeShows(AccountLoggedInView::class.java)
    }
}
