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
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingSuccessResultActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAChangingPromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAUnbindingConfirmActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyingActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** Unbinding the authenticator: the current code proves it, the confirmation removes it at the stand-in. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TFAUnbindTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun next(from: android.app.Activity): Intent? {
        var found: Intent? = null
        waitFor(stepMillis = 50) { shadowOf(from).nextStartedActivity?.also { found = it } != null }
        return found
    }

    @Test
    fun theCurrentCodeAndTheConfirmationUnbindTheAuthenticator() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "tfa.unbind@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val secret = Totp.newSecret()
        val profile = ProfileState().apply { tfaSecret = secret }
        Backend.state.profiles[user.userId] = profile
        UserSession.setToken(Backend.state.login(user))

        val intent = Intent(RuntimeEnvironment.getApplication(), TFAChangingPromptActivity::class.java).putExtra("from_type", "8")
        val prompt = Robolectric.buildActivity(TFAChangingPromptActivity::class.java, intent).setup().get()
        prompt.window.decorView.tapShown(prompt.getString(R.string.disable_authenticator))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        prompt.getBinding().root.tapShown(prompt.getString(R.string.tv_continue))
        val verifyIntent = next(prompt)
        assertEquals(TFAVerifyingActivity::class.java.name, verifyIntent?.component?.className)

        val verifying = Robolectric.buildActivity(TFAVerifyingActivity::class.java, verifyIntent).setup().get()
        val code = verifying.findViewById<PasswordView>(R.id.passwordView)
        Totp.code(secret).forEach { code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
        val confirmIntent = next(prompt)
        assertEquals(TFAUnbindingConfirmActivity::class.java.name, confirmIntent?.component?.className)

        val confirm = Robolectric.buildActivity(TFAUnbindingConfirmActivity::class.java, confirmIntent).setup().get()
        confirm.window.decorView.tapShown(confirm.getString(R.string.confirm))
        val done = next(confirm)
        assertEquals(TFABindingSuccessResultActivity::class.java.name, done?.component?.className)
        assertNull(profile.tfaSecret)
    }
}
