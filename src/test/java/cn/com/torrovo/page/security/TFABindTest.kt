package cn.com.torrovo.page.security

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapProfileEntry
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/**
 * Enabling the authenticator from the security centre that the profile tab opens (Google's binding switched off): the
 * prompt, the secret, the login password and a code of the secret; a wrong code is refused and nothing is bound until
 * the right one.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TFABindTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun PasswordView.type(code: String) = code.forEach {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0')))
    }

    /**
     * Signs [user] in, opens the security centre from the profile tab's Security entry, taps its authenticator row and
     * goes through the prompt to the secret.
     */
    private fun toThePasswordStep(user: BackendState.User): Pair<TFABindActivity, String> {
        Backend.state.users[user.userId] = user
        val account = Backend.state.newId()
        Backend.state.accounts[account] = BackendState.Account(account, user.userId, "live", "USD", 0.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd(account)
        UserSession.setAccountType("1")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        tapProfileEntry(main, main.getString(R.string.security))
        var open: Intent? = null
        waitFor { shadowOf(main).nextStartedActivity?.also { open = it } != null }
        assertEquals(SecurityActivity::class.java.name, open?.component?.className)

        val centre = Robolectric.buildActivity(SecurityActivity::class.java, open).setup().get()
        idleUntil("the security status") { centre.findViewById<View>(R.id.c).visibility == View.VISIBLE }
        centre.window.decorView.tapShown(centre.getString(R.string.two_factor_authentication))
        var next: Intent? = null
        waitFor { shadowOf(centre).nextStartedActivity?.also { next = it } != null }
        assertEquals(TFABindActivity::class.java.name, next?.component?.className)

        // The prompt, then the secret the stand-in offers.
        val bind = Robolectric.buildActivity(TFABindActivity::class.java, next).setup().get()
        idleUntil("the prompt") { bind.findViewById<View>(R.id.tvDownloadTip) != null }
        bind.window.decorView.tapShown(bind.getString(R.string.next))
        val secretView = { bind.findViewById<TextView>(R.id.tvCopyCode)?.text?.toString().orEmpty() }
        idleUntil("the secret") { secretView().isNotEmpty() }
        val secret = secretView()
        assertEquals(Backend.state.profiles[user.userId]?.tfaPending, secret)
        bind.window.decorView.tapShown(bind.getString(R.string.next))
        idleUntil("the password step") { bind.findViewById<View>(R.id.etPassword) != null }
        return bind to secret
    }

    @Test
    fun theSecretThePasswordAndTheCodeEnableTheAuthenticator() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "tfa.enable@torrovo.example", "Login1234!")
        val (bind, secret) = toThePasswordStep(user)
        val profile = Backend.state.profiles[user.userId]!!

        // The login password.
        bind.findViewById<EditText>(R.id.etPassword).setText(user.password)
        bind.window.decorView.tapShown(bind.getString(R.string.confirm))

        // The authenticator's code: a wrong one is refused, the right one binds the secret.
        idleUntil("the code step") { bind.findViewById<View>(R.id.passwordView) != null }
        val code = bind.findViewById<PasswordView>(R.id.passwordView)
        val right = Totp.code(secret)
        code.type(if (right == "000000") "111111" else "000000")
        idleUntil("the wrong code refused") { ShadowToast.getTextOfLatestToast() == "Incorrect verification code" }
        assertNull(profile.tfaSecret)

        repeat(6) { code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        code.type(right)
        idleUntil("the result") { bind.findViewById<View>(R.id.titleText) != null }
        assertEquals(bind.getString(R.string.two_factor_authentication_2fa_successfully_enabled),
            bind.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals(secret, profile.tfaSecret)
    }

    /** The password step: a wrong login password is refused by the stand-in and the flow stays on that step. */
    @Test
    fun aWrongPasswordIsRefused() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "tfa.enable.wrong@torrovo.example", "Login1234!")
        val (bind, _) = toThePasswordStep(user)
        bind.findViewById<EditText>(R.id.etPassword).setText("Wrong1234!")
        bind.window.decorView.tapShown(bind.getString(R.string.confirm))
        idleUntil("the wrong password refused") { ShadowToast.getTextOfLatestToast() == "Incorrect password" }
        assertNotNull(bind.findViewById<View>(R.id.etPassword))
        assertNull(bind.findViewById<View>(R.id.passwordView))
    }
}
