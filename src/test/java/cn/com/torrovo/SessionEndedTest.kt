package cn.com.torrovo

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.page.user.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** A session that the server ended while the user was on the main screen: the next answer logs the user out. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SessionEndedTest {

    @After
    fun logOut() {
        UserSession.logout()
    }

    private fun virtualAccountAsks() = Backend.asked.count { it == "hgw/account-api/bsn/account/queryVirtualAccount" }

    @Test
    fun theNextAnswerAfterTheSessionEndedLogsOutAndOpensTheLoginScreenWithTheReason() {
        // Logged in without a trading account yet: the home tab asks for the virtual account.
        val user = BackendState.User(Backend.state.newId(), "session.ended@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val asked = virtualAccountAsks()
        UserSession.setToken(Backend.state.login(user))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("the home tab's first ask") { virtualAccountAsks() > asked }

        // The server ends the session (as a password change elsewhere does); the user opens the profile tab.
        Backend.state.sessions.values.removeIf { it == user.userId }
        main.findViewById<View>(R.id.tab4Container).tapShown()
        idleUntil("logged out") { !UserSession.isLogin() }

        // The login screen opened last, over the main screen.
        val login: Intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        val screen = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        val reason = "Your login has expired, please log in again"
        fun dialog() = ShadowDialog.getShownDialogs().firstOrNull {
            it.isShowing && it.findViewById<TextView>(R.id.tvContent)?.text?.toString() == reason
        }
        idleUntil("the reason on the login screen") { dialog() != null }
        assertEquals(screen.getString(R.string.new_device_access_detected), dialog()!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The home tab stops asking with the dead token: once the asks already under way when the answer came
        // have arrived, none follows while the clock moves on.
        var last = -1
        idleUntil("the home tab's asks stop", 500) { val n = virtualAccountAsks(); (n == last).also { last = n; Thread.sleep(300) } }
    }
}
