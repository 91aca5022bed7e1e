package cn.com.torrovo.page.security

import android.os.Looper
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.ProfileState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** The security centre rates the account from the stand-in's status: an authenticator without a passkey is fair. */
@RunWith(AppTestRunner::class)
class SecurityCentreTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun anAuthenticatorWithoutPasskeyRatesFair() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "security.centre@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.profiles[user.userId] = ProfileState().apply { tfaSecret = Totp.newSecret() }
        UserSession.setToken(Backend.state.login(user))

        val activity = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        val level = activity.findViewById<TextView>(R.id.t)
        val fair = activity.getString(R.string.fair)
        val end = System.currentTimeMillis() + 20_000
        while (level.text.toString() != fair && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(fair, level.text.toString())
    }
}
