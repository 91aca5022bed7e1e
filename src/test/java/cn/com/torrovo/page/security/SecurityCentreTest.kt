package cn.com.torrovo.page.security

import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.ProfileState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.kycAccount
import cn.com.torrovo.idleUntil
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
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.custom.SettingItemView
import cn.com.torrovo.common.view.login.LoginInputPwdView
import cn.com.torrovo.profile.activity.fundspwd.ChangeFundsPwdActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.widget.SwitchButton
import unnamed.UserSession

/** The security centre rates the account from the stand-in's status: an authenticator without a passkey is fair. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SecurityCentreTest {

    @After
    fun logOut() {
        SpManager.setSuperviseNum("")
        UserSession.setToken("")
    }

    /** Signs in a new user ([details] added) with [profile] at the stand-in and opens the security centre. */
    private fun openCentre(email: String, profile: ProfileState = ProfileState(),
                           details: BackendState.User.() -> Unit = {}): Pair<BackendState.User, SecurityActivity> {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), email, "Login1234!").apply(details)
        Backend.state.users[user.userId] = user
        Backend.state.profiles[user.userId] = profile
        UserSession.setToken(Backend.state.login(user))
        val screen = Robolectric.buildActivity(SecurityActivity::class.java)
        return user to screen.setup().get()
    }

    @Test
    fun anAuthenticatorWithoutPasskeyRatesFair() {
        val (_, activity) = openCentre("security.centre@torrovo.example", ProfileState().apply { tfaSecret = Totp.newSecret() })
        val level = activity.findViewById<TextView>(R.id.t)
        val fair = activity.getString(R.string.fair)
        idleUntil("the fair rating") { level.text.toString() == fair }
    }

    /** With a funds password set at the stand-in, its row offers the change; the change screen, given it, sets the new one. */
    @Test
    fun aSetFundsPasswordIsChangedOnTheScreenItsRowOpens() {
        val profile = ProfileState().apply { fundPwd = "Funds123!" }
        val (_, activity) = openCentre("security.funds@torrovo.example", profile)
        val row = activity.findViewById<SettingItemView>(R.id.itemFundsPassword)
        val change = activity.getString(R.string.change_funds_password)
        idleUntil("the change title") { row.getTitleText() == change }

        activity.window.decorView.tapShown(change)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ChangeFundsPwdActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(ChangeFundsPwdActivity::class.java, next).setup().get()
        screen.findViewById<LoginInputPwdView>(R.id.etCurrentPwd).setInputText("Funds123!")
        screen.findViewById<LoginInputPwdView>(R.id.etNewPwd).setInputText("Better456!")
        screen.findViewById<LoginInputPwdView>(R.id.etConfirmPwd).setInputText("Better456!")
        screen.window.decorView.tapShown(screen.getString(R.string.confirm))
        idleUntil("not changed") { profile.fundPwd == "Better456!" && screen.isFinishing }
    }

    /**
     * The centre loads without a failure (its account list and the data-collection switch are answered) and shows the
     * user's switch on; turning it off turns the user's data collection off at the stand-in.
     */
    @Test
    fun theAdvertisingSwitchTurnsDataCollectionOff() {
        val (user, activity) = openCentre("security.collect@torrovo.example")
        idleUntil("the advertising section") { activity.findViewById<View>(R.id.llAdvertising).visibility == View.VISIBLE }
        val switch = activity.findViewById<SwitchButton>(R.id.switchAdvertising)
        assertEquals(true, switch.getState())

        switch.tapShown()
        idleUntil("data collection off", stepMillis = 50) { !user.collectData }
        assertEquals(false, switch.getState())
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    /** With Google's binding switched on for the user, the authenticator row opens its binding prompt. */
    @Test
    fun withGoogleBindingOnTheAuthenticatorRowOpensItsPrompt() {
        val (_, activity) = openCentre("security.google@torrovo.example", ProfileState().apply { processes.add("google") })
        idleUntil("the security status") { activity.findViewById<View>(R.id.c).visibility == View.VISIBLE }

        activity.window.decorView.tapShown(activity.getString(R.string.two_factor_authentication))
        var next: Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(TFABindingPromptActivity::class.java.name, next?.component?.className)
    }

    /** A verified (KYC) user's centre keeps the profile's phone for the code steps. */
    @Test
    fun aKycUsersCentreKeepsTheProfilesPhone() {
        kycAccount()
        openCentre("security.kyc@torrovo.example") {
            phone = "412345678"
            countryNum = "61"
            countryCode = "AU"
        }
        idleUntil("the profile's phone") { UserSession.getUserTel() == "412345678" }
        assertEquals("61", SpManager.getCountryNum())
        assertEquals("AU", UserSession.getCountryCode())
    }
}
