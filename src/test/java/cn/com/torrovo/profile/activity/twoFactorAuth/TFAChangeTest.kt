package cn.com.torrovo.profile.activity.twoFactorAuth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.ProfileState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.security.SecurityActivity
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAChangeActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAChangePromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFASettingActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/**
 * Changing the authenticator from its settings, as the security centre opens them for a bound user: the current code, then the new secret shown, the phone's code and
 * a code of the new secret; a wrong new code is refused and the stand-in keeps the old secret until the right one.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TFAChangeTest {

    @After
    fun logOut() {
        UserSession.setToken("")
        UserSession.setUserTel("")
        UserSession.setCountryNum("")
    }

    private fun next(from: Activity): Intent {
        var intent: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    private fun PasswordView.type(code: String) = code.forEach {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0')))
    }

    @Test
    fun theOldCodeThenTheNewSecretChangeTheAuthenticator() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "tfa.change@torrovo.example", "Login1234!",
            phone = "412555019", countryNum = "61")
        Backend.state.users[user.userId] = user
        val old = Totp.newSecret()
        val profile = ProfileState().apply { tfaSecret = old }
        Backend.state.profiles[user.userId] = profile
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserTel(user.phone)
        UserSession.setCountryNum(user.countryNum)

        // The security centre opens the settings for a bound user (the profile's route to the centre: TFABindTest).
        val centre = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        idleUntil("the security status") { centre.findViewById<View>(R.id.c).visibility == View.VISIBLE }
        centre.window.decorView.tapShown(centre.getString(R.string.two_factor_authentication))
        val toSettings = next(centre)
        assertEquals(TFASettingActivity::class.java.name, toSettings.component!!.className)
        val settings = Robolectric.buildActivity(TFASettingActivity::class.java, toSettings).setup().get()
        settings.window.decorView.tapShown(settings.getString(R.string.change_authenticator))
        val prompt = Robolectric.buildActivity(TFAChangePromptActivity::class.java, next(settings)).setup().get()
        prompt.window.decorView.tapShown(prompt.getString(R.string.change_authenticator))
        val verify = Robolectric.buildActivity(TFAVerifyActivity::class.java, next(prompt)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        verify.findViewById<PasswordView>(R.id.passwordView).type(Totp.code(old))
        val toChange = next(verify)
        assertEquals(TFAChangeActivity::class.java.name, toChange.component!!.className)

        // The link page shows the new secret the stand-in offers; next sends a code to the user's phone.
        val change = Robolectric.buildActivity(TFAChangeActivity::class.java, toChange).setup().get()
        val page = change.findViewById<View>(R.id.changeNav)
        val secretView = { page.findViewById<TextView>(R.id.tvCopyCode)?.text?.toString().orEmpty() }
        waitFor { secretView().isNotEmpty() }
        val secret = secretView()
        assertEquals(profile.tfaPending, secret)
        page.tapShown(change.getString(R.string.next))
        val phone = "sms:${user.countryNum}${user.phone}"
        waitFor { Backend.state.codes[phone] != null && page.findViewById<View>(R.id.tvResend) != null }
        page.findViewById<PasswordView>(R.id.passwordView).type(Backend.state.codes[phone]!!)

        // The new authenticator's code: a wrong one is refused, the right one changes the secret.
        waitFor { page.findViewById<View>(R.id.tvTitle) != null && page.findViewById<View>(R.id.tvResend) == null }
        assertEquals(change.getString(R.string.new_authenticator_code), page.findViewById<TextView>(R.id.tvTitle).text.toString())
        val code = page.findViewById<PasswordView>(R.id.passwordView)
        val right = Totp.code(secret)
        code.type(if (right == "000000") "111111" else "000000")
        waitFor { ShadowToast.getTextOfLatestToast() == "The new authenticator code is incorrect" }
        assertEquals("The new authenticator code is incorrect", ShadowToast.getTextOfLatestToast())
        assertEquals(old, profile.tfaSecret)

        repeat(6) { code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        code.type(right)
        waitFor { page.findViewById<TextView>(R.id.titleText) != null }
        assertEquals(secret, profile.tfaSecret)
        assertEquals(change.getString(R.string.two_factor_authentication_2fa_successfully_changed),
            page.findViewById<TextView>(R.id.titleText).text.toString())
    }
}
