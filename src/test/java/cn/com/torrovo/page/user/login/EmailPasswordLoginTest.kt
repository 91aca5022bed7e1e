package cn.com.torrovo.page.user.login

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.LoginRoutes
import backend.ProfileState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.closeTheBindScreen
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.idleUntil
import cn.com.torrovo.logIn
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/**
 * Log in with e-mail and password as a user does: the login screen's password entry opens the
 * password screen, its e-mail tab takes the address and password, and the stand-in checks them.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EmailPasswordLoginTest {

    private lateinit var user: BackendState.User

    @Before
    fun setUp() {
        Backend.start()
        user = BackendState.User(Backend.state.newId(), "lee${System.nanoTime()}@example.com", "Secret123")
        Backend.state.users[user.userId] = user
    }

    private fun logins() = Backend.asked.count { it.endsWith("mo/loginNew") }

    /** A user with no authenticator is offered to bind one after the login; closing that opens the accounts. */
    @Test
    fun theRightPasswordLogsInAndOffersTheAuthenticatorThenTheAccounts() {
        val screen = logIn(user.email, user.password)
        waitFor { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        assertEquals(user.email, UserSession.getEmail())
        assertEquals(AccountManagerActivity::class.java.name, closeTheBindScreen(screen).component!!.className)
    }

    @Test
    fun aWrongPasswordShowsTheError() {
        val before = logins()
        val screen = logIn(user.email, "Wrong9999")
        waitFor { ShadowToast.getTextOfLatestToast() == "The account or password is incorrect" }
        assertEquals("The account or password is incorrect", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 1, logins())
        assertFalse(UserSession.isLogin())
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    /** A user with an authenticator: the right password asks for its code, which completes the login. */
    @Test
    fun anAuthenticatorsCodeCompletesTheLogin() {
        val secret = Totp.newSecret()
        Backend.state.profiles[user.userId] = ProfileState().apply { tfaSecret = secret }
        val screen = logIn(user.email, user.password)
        idleUntil("no code asked") { shadowOf(screen).peekNextStartedActivity() != null }
        val asked = shadowOf(screen).nextStartedActivity
        assertEquals(TFAVerifyActivity::class.java.name, asked.component!!.className)
        assertFalse(UserSession.isLogin())

        val verify = Robolectric.buildActivity(TFAVerifyActivity::class.java, asked).setup().get()
        Totp.code(secret).forEach {
            verify.findViewById<PasswordView>(R.id.passwordView).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0')))
        }
        idleUntil("the code did not log in") { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        waitFor { shadowOf(verify).peekNextStartedActivity() != null }
        assertEquals(AccountManagerActivity::class.java.name, shadowOf(verify).nextStartedActivity.component!!.className)
    }

    /** Five wrong passwords in a row: the server refuses the next login (V70000), and the main screen opens the login screen with the reason. */
    @Test
    fun tooManyWrongPasswordsAreRefusedAndTheLoginScreenSaysWhy() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(5) { n ->
            logIn(user.email, "Wrong9999")
            waitFor { LoginRoutes.failedLogins[user.email] == n + 1 }
        }
        logIn(user.email, user.password)
        val started = mutableListOf<Intent>()
        idleUntil("the login screen did not open with the reason") {
            generateSequence { shadowOf(main).nextStartedActivity }.forEach { started += it }
            started.any { it.hasExtra("login_error_high_frequency_ip") }
        }
        assertFalse(UserSession.isLogin())
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.last { it.hasExtra("login_error_high_frequency_ip") }).setup().get()
        val reason = login.getString(R.string.error_forbid_high_frequency)
        idleUntil("the reason on the login screen") { shownDialog(reason) != null }
        assertEquals(login.getString(R.string.account_abnormal), shownDialog(reason)!!.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun anEmptyPasswordIsRefusedBeforeAnyRequest() {
        val before = logins()
        val screen = logIn(user.email, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, logins())
        assertFalse(UserSession.isLogin())
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
