package cn.com.torrovo.page.user.login

import android.webkit.WebView
import backend.Backend
import backend.BackendState
import backend.LoginRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.closeTheBindScreen
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/**
 * Log in with Telegram from a device not yet verified, as a user does: the login screen's Telegram button opens the
 * Telegram page, whose widget hands back the Telegram account (the page's bridge, code 247); the stand-in asks for
 * the bound account's password, which EnterPasswordActivity sends, and the user is logged in.
 */
@RunWith(AppTestRunner::class)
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
        login.mBinding.telegramView.performClick()
        waitFor(stepMillis = 20) { shadowOf(login).peekNextStartedActivityForResult() != null }
        val request = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).nextStartedActivity // the same start, taken off the list of screens started
        val html = Robolectric.buildActivity(HtmlActivity::class.java, request.intent).setup().get()
        val page = shadowOf(html.findViewById<WebView>(R.id.webViewBase)).getJavascriptInterface("vfx_android") as HtmlJsInterface
        page.webEvent(JSONObject().put("code", "247").put("data", """{"id":"$telegramId","first_name":"Tom"}""").toString())
        shadowOf(login).receiveResult(request.intent, shadowOf(html).resultCode, null)

        waitFor(stepMillis = 20) { shadowOf(login).peekNextStartedActivity() != null }
        val open = shadowOf(login).nextStartedActivity
        assertEquals(EnterPasswordActivity::class.java.name, open.component!!.className)
        val screen = Robolectric.buildActivity(EnterPasswordActivity::class.java, open).setup().get()
        screen.binding.etPwd.setText(user.password)
        screen.binding.tvNext.performClick()

        waitFor(stepMillis = 20) { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        assertEquals(AccountManagerActivity::class.java.name, closeTheBindScreen(screen).component!!.className)
    }
}
