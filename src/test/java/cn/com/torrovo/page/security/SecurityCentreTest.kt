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
import cn.com.torrovo.common.view.custom.SettingItemView
import cn.com.torrovo.profile.activity.fundspwd.ChangeFundsPwdActivity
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

    /** With a funds password set at the stand-in, its row offers the change and opens the change screen. */
    @Test
    fun aSetFundsPasswordRowOpensTheChangeScreen() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "security.funds@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.profiles[user.userId] = ProfileState().apply { fundPwd = "Funds123!" }
        UserSession.setToken(Backend.state.login(user))

        val activity = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        val row = activity.findViewById<SettingItemView>(R.id.itemFundsPassword)
        val change = activity.getString(R.string.change_funds_password)
        val end = System.currentTimeMillis() + 20_000
        while (row.getTitleText() != change && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(change, row.getTitleText())

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChangeFundsPwdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
