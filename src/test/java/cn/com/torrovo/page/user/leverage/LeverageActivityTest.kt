package cn.com.torrovo.page.user.leverage

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.assertNoEmptyRefreshLayout
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.page.user.leverage.st.StLeverageActivity
import cn.com.torrovo.trade.activity.TradeSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** The leverage screen as the trade settings open it: a leverage picked and confirmed reaches the account. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LeverageActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
        UserSession.setAccountDealType("")
    }

    /** The leverage picked and confirmed is saved on the account, and the screen then shows it as the current one. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedLeverageIsSavedOnTheAccount() {
        val user = BackendState.User(Backend.state.newId(), "lever@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val account = BackendState.Account("720001", user.userId, "live", "USD", 1000.0)
        Backend.state.accounts[account.accountId] = account
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd(account.accountId)
        UserSession.setAccountServer(account.serverId)
        // The account manager's switch to a live account stores it with deal type "2".
        UserSession.setAccountDealType("2")

        val settings = Robolectric.buildActivity(TradeSettingActivity::class.java).setup().get()
        settings.window.decorView.tap(settings.getString(R.string.leverage))
        idleUntil("the leverage screen was not started", stepMillis = 10) { shadowOf(settings).peekNextStartedActivity() != null }
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(LeverageActivity::class.java.name, next.component?.className)
        val activity = Robolectric.buildActivity(LeverageActivity::class.java, next).setup().get()
        val current = activity.findViewById<TextView>(R.id.tvCurrentLeverage)
        waitFor(stepMillis = 20) { current.text.toString() == "500:1" }
        assertEquals("500:1", current.text.toString())

        activity.findViewById<android.view.View>(R.id.ctlLeverageChange).tapShown()
        waitFor(stepMillis = 20) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the leverages' rows", stepMillis = 20) { list.withText("200:1")?.isShown == true }
        list.tap("200:1")
        assertEquals("200:1", activity.findViewById<TextView>(R.id.tvSelectLeverage).text.toString())

        activity.findViewById<CheckBox>(R.id.cbAgree).tapShown()
        activity.window.decorView.assertNoEmptyRefreshLayout()
        activity.window.decorView.tapShown(activity.getString(R.string.confirm))
        waitFor(stepMillis = 20) { AccountRoutes.state.leverage[account.accountId] == 200 }
        assertEquals("asked: ${Backend.asked.filter { "leverage" in it.lowercase() || "proclient" in it.lowercase() }}, " +
            "toast: ${ShadowToast.getTextOfLatestToast()}", 200, AccountRoutes.state.leverage[account.accountId])
        idleUntil("the screen does not show the new leverage", stepMillis = 20) { current.text.toString() == "200:1" }
    }

    @Test
    fun aCopyTradingAccountsLeverageIsChangedFromTheTradeSettings() {
        val user = BackendState.User(Backend.state.newId(), "st-lever@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val account = BackendState.Account("720002", user.userId, "st", "USD", 1000.0)
        Backend.state.accounts[account.accountId] = account
        UserSession.setToken(Backend.state.login(user))
        // The account manager's switch to a copy-trading account stores it with deal type "5".
        UserSession.setAccountCd(account.accountId)
        UserSession.setAccountServer(account.serverId)
        UserSession.setAccountDealType("5")

        val settingsScreen = Robolectric.buildActivity(TradeSettingActivity::class.java).setup()
        val settings = settingsScreen.get()
        settings.window.decorView.tap(settings.getString(R.string.leverage))
        // The settings start the screen once the tap is handled.
        idleUntil("the leverage screen was not started", stepMillis = 10) { shadowOf(settings).peekNextStartedActivity() != null }
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(StLeverageActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(StLeverageActivity::class.java, next).setup()
        val activity = screen.get()
        val current = activity.findViewById<TextView>(R.id.tvCurrencyLeverage)
        waitFor(stepMillis = 20) { current.text.toString() == "500:1" }
        assertEquals("500:1", current.text.toString())

        activity.findViewById<android.view.View>(R.id.ctlLeverageChange).tapShown()
        waitFor(stepMillis = 20) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the leverages' rows", stepMillis = 20) { list.withText("200:1")?.isShown == true }
        list.tap("200:1")
        assertEquals("200:1", activity.findViewById<TextView>(R.id.tvLeverageChange).text.toString())

        activity.findViewById<CheckBox>(R.id.cbAgreement).tapShown()
        activity.window.decorView.assertNoEmptyRefreshLayout()
        activity.window.decorView.tapShown(activity.getString(R.string.confirm))
        idleUntil("the leverage was not saved", stepMillis = 20) { AccountRoutes.state.leverage[account.accountId] == 200 }
        screen.pause().stop().destroy()
        settingsScreen.pause().stop().destroy()
    }
}
