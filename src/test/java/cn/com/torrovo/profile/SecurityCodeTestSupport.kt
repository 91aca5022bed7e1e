package cn.com.torrovo.profile

import android.app.Activity
import android.view.KeyEvent
import backend.Backend
import backend.BackendState
import cn.com.torrovo.R
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.login.VerificationActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** A logged-in stand-in user with a mobile number, the wait that runs the main looper, and the code screen's input. */
object SecurityCodeTestSupport {

    fun login(password: String = "Login1234!"): BackendState.User {
        Backend.start()
        val phone = "4" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        val user = BackendState.User(Backend.state.newId(), "", password, "AU", phone, "61")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        UserSession.setUserTel(phone)
        UserSession.setCountryNum("61")
        UserSession.setCountryCode("AU")
        return user
    }

    fun waitFor(done: () -> Boolean) = idleUntil("not done in time", stepMillis = 100, done = done)

    /** The code screen that [from] opened (VerificationActivity), created from its intent. */
    fun verification(from: Activity): VerificationActivity {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val open = shadowOf(from).nextStartedActivity
        assertEquals(VerificationActivity::class.java.name, open.component!!.className)
        return Robolectric.buildActivity(VerificationActivity::class.java, open).setup().get()
    }

    fun type(screen: Activity, code: String) {
        val input = screen.findViewById<PasswordView>(R.id.passwordView)
        code.forEach { input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
    }

    /** A six-digit code that is not [code]. */
    fun other(code: String) = ((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0')
}
