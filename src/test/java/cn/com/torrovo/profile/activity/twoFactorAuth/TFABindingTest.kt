package cn.com.torrovo.profile.activity.twoFactorAuth

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingSuccessResultActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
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

/** Binding an authenticator from the security centre's prompt: a wrong code is refused, the app's code binds it. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TFABindingTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun PasswordView.type(code: String) = code.forEach {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0')))
    }

    @Test
    fun aWrongCodeIsRefusedAndTheAuthenticatorsCodeBindsIt() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "tfa.bind@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))

        val prompt = Robolectric.buildActivity(TFABindingPromptActivity::class.java).setup().get()
        prompt.window.decorView.tapShown(prompt.getString(R.string.next))
        var next: android.content.Intent? = null
        waitFor { shadowOf(prompt).nextStartedActivity?.also { next = it } != null }
        assertEquals(TFABindingActivity::class.java.name, next!!.component!!.className)

        val binding = Robolectric.buildActivity(TFABindingActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        binding.window.decorView.tapShown(binding.getString(R.string.next))
        val secretView = { binding.findViewById<TextView>(R.id.tvSecretKey)?.text?.toString().orEmpty() }
        waitFor { secretView().isNotEmpty() }
        val secret = secretView()
        // The key's step, now the page shown (the first step's Next lies beside it, outside the window).
        binding.findViewById<TextView>(R.id.btnNext).tapShown(binding.getString(R.string.next))
        shadowOf(Looper.getMainLooper()).idle()

        val code = binding.findViewById<PasswordView>(R.id.passwordView)
        val right = Totp.code(secret)
        code.type(if (right == "000000") "111111" else "000000")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Incorrect verification code", ShadowToast.getTextOfLatestToast())
        assertNull(Backend.state.profiles[user.userId]?.tfaSecret)

        repeat(6) { code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        code.type(right)
        var done: android.content.Intent? = null
        waitFor { shadowOf(binding as Activity).nextStartedActivity?.also { done = it } != null }
        assertEquals(TFABindingSuccessResultActivity::class.java.name, done?.component?.className)
        assertEquals(secret, Backend.state.profiles[user.userId]?.tfaSecret)
        assertNotNull(done)
    }
}
