package cn.com.torrovo.page.user.login

import android.webkit.WebView
import backend.Backend
import backend.BackendState
import backend.LoginRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.closeTheBindScreen
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import unnamed.UserSession

/**
 * Log in with Telegram from a device not yet verified, as a user does: the password screen's "Log in with Telegram"
 * (its phone tab's second action) opens the Telegram page, whose widget hands back the Telegram account (the page's bridge, code 247); the stand-in asks for
 * the bound account's password, which EnterPasswordActivity sends, and the user is logged in.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TelegramPasswordLoginTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun theBoundAccountsPasswordLogsIn() {
        val user = BackendState.User(Backend.state.newId(), "t${System.nanoTime()}@example.com", "Secret123")
        val telegramId = System.nanoTime().toString()
        user.thirdParty.add("4:$telegramId")
        Backend.state.users[user.userId] = user
        LoginRoutes.newDevice.add(user.userId)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.window.decorView.tap(login.getString(R.string.log_in_with_email))
        val tabs = Robolectric.buildActivity(LoginPwdActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        tabs.window.decorView.tapShown(tabs.getString(R.string.log_in_with_telegram))
        var request: ShadowActivity.IntentForResult? = null
        idleUntil("the Telegram page did not open", stepMillis = 20) {
            request = request ?: generateSequence { shadowOf(tabs).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == HtmlActivity::class.java.name }
            request != null
        }
        val html = Robolectric.buildActivity(HtmlActivity::class.java, request!!.intent).setup().get()
        val page = shadowOf(html.findViewById<WebView>(R.id.webViewBase)).getJavascriptInterface("vfx_android") as HtmlJsInterface
        page.webEvent(JSONObject().put("code", "247").put("data", """{"id":"$telegramId","first_name":"Tom"}""").toString())
        shadowOf(tabs).receiveResult(request!!.intent, shadowOf(html).resultCode, null)

        val open = startedIntent(EnterPasswordActivity::class.java, stepMillis = 20)
        val screen = Robolectric.buildActivity(EnterPasswordActivity::class.java, open).setup().get()
        screen.binding.etPwd.setText(user.password)
        screen.window.decorView.tap(screen.getString(R.string.next))

        waitFor(stepMillis = 20) { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        assertEquals(AccountManagerActivity::class.java.name, closeTheBindScreen(screen).component!!.className)
    }
}
