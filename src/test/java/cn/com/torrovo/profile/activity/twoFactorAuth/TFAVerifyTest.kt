package cn.com.torrovo.profile.activity.twoFactorAuth

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import backend.Backend
import backend.BackendState
import backend.ProfileState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAChangeActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAChangePromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** Changing the authenticator starts by proving its current code: a wrong one is refused, the right one goes on to the change. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TFAVerifyTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun PasswordView.type(code: String) = code.forEach {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0')))
    }

    @Test
    fun aWrongCurrentCodeIsRefusedAndTheRightOneOpensTheChange() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "tfa.verify@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val secret = Totp.newSecret()
        Backend.state.profiles[user.userId] = ProfileState().apply { tfaSecret = secret }
        UserSession.setToken(Backend.state.login(user))

        val prompt = Robolectric.buildActivity(TFAChangePromptActivity::class.java).setup().get()
        prompt.window.decorView.tapShown(prompt.getString(R.string.change_authenticator))
        var next: Intent? = null
        waitFor { shadowOf(prompt).nextStartedActivity?.also { next = it } != null }
        assertEquals(TFAVerifyActivity::class.java.name, next!!.component!!.className)

        val verify = Robolectric.buildActivity(TFAVerifyActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val code = verify.findViewById<PasswordView>(R.id.passwordView)
        val right = Totp.code(secret)
        code.type(if (right == "000000") "111111" else "000000")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Incorrect verification code", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(verify).nextStartedActivity)

        repeat(6) { code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        code.type(right)
        var change: Intent? = null
        waitFor { shadowOf(verify).nextStartedActivity?.also { change = it } != null }
        assertEquals(TFAChangeActivity::class.java.name, change?.component?.className)
    }
}
