package cn.com.torrovo.profile.activity.twoFactorAuth

import android.view.View
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.ProfileState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAResetActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFASettingActivity
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** Resetting the authenticator from its settings leads through the prompt to the page that names the support address. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TFAResetTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun theResetPromptLeadsToTheContactSupportPage() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "tfa.reset@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.profiles[user.userId] = ProfileState().apply { tfaSecret = Totp.newSecret() }
        UserSession.setToken(Backend.state.login(user))

        val settings = Robolectric.buildActivity(TFASettingActivity::class.java).setup().get()
        settings.window.decorView.tapShown(settings.getString(R.string.reset_authenticator))
        idle()
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(TFAResetActivity::class.java.name, next.component!!.className)

        val reset = Robolectric.buildActivity(TFAResetActivity::class.java, next).setup().get()
        idle()
        reset.window.decorView.tapShown(reset.getString(R.string.next))
        idle()

        val email = reset.getString(R.string.app_support_email)
        assertEquals(View.VISIBLE, reset.findViewById<View>(R.id.errorLayout).visibility)
        assertTrue(reset.findViewById<TextView>(R.id.contactText).text.contains(email))
    }
}
