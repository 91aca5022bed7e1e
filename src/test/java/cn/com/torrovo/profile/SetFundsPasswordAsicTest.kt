package cn.com.torrovo.profile

import android.content.Intent
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.ProfileState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.custom.SettingItemView
import cn.com.torrovo.common.view.login.LoginInputPwdView
import cn.com.torrovo.idle
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.security.SecurityActivity
import cn.com.torrovo.profile.SecurityCodeTestSupport.waitFor
import cn.com.torrovo.profile.activity.fundspwd.ChangeFundsPwdActivity
import cn.com.torrovo.profile.activity.fundspwd.SetFundsPwdAsicActivity
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
 * The funds password of an account that is not a KYC one: the security centre's row (or, for a forgotten one, the change
 * screen's link) opens the ASIC screen, the password twice, a code to the user's phone, the code screen takes it and the
 * stand-in stores the password.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SetFundsPasswordAsicTest {

    private lateinit var user: BackendState.User
    private lateinit var profile: ProfileState

    @Before
    fun user() {
        user = SecurityCodeTestSupport.login()
        profile = ProfileState()
        Backend.state.profiles[user.userId] = profile
    }

    @After
    fun logOut() = UserSession.logout()

    /** What the security centre's funds password row opens once the row's title reads [title]. */
    private fun fromCentre(title: Int): Intent {
        val centre = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        val row = centre.findViewById<SettingItemView>(R.id.itemFundsPassword)
        val text = centre.getString(title)
        waitFor { row.getTitleText() == text }
        row.tapShown(text)
        waitFor { shadowOf(centre).peekNextStartedActivity() != null }
        return shadowOf(centre).nextStartedActivity
    }

    /** The ASIC screen from [next], [password] and [confirm] typed. */
    private fun asic(next: Intent, password: String, confirm: String): SetFundsPwdAsicActivity {
        assertEquals(SetFundsPwdAsicActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(SetFundsPwdAsicActivity::class.java, next).setup().get()
        screen.findViewById<LoginInputPwdView>(R.id.etPassword).setInputText(password)
        screen.findViewById<LoginInputPwdView>(R.id.etConfirmPassword).setInputText(confirm)
        return screen
    }

    /** The ASIC screen as the row of an account without a funds password opens it, [password] and [confirm] typed. */
    private fun open(password: String, confirm: String) = asic(fromCentre(R.string.set_funds_password), password, confirm)

    private fun code() = Backend.state.codes["sms:61${user.phone}"]

    /** The code screen that [screen]'s send opened, created from its intent. */
    private fun verify(screen: SetFundsPwdAsicActivity): VerifySmsCodeActivity {
        val send = screen.findViewById<TextView>(R.id.tvSendSms)
        assertTrue(send.isEnabled)
        send.tapShown(send.text.toString())
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(VerifySmsCodeActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(VerifySmsCodeActivity::class.java, next).setup().get()
    }

    @Test
    fun theCodeSentToThePhoneSetsTheFundsPassword() {
        val screen = open("Funds123!", "Funds123!")
        val verify = verify(screen)
        SecurityCodeTestSupport.type(verify, code()!!)

        waitFor { profile.fundPwd == "Funds123!" && verify.isFinishing && screen.isFinishing }
        assertEquals("Funds password updated", ShadowToast.getTextOfLatestToast())
    }

    /** A set password forgotten: the change screen's link opens the ASIC screen for a new one, the code to the phone resets it. */
    @Test
    fun theForgotLinkResetsThePasswordWithTheCodeToThePhone() {
        profile.fundPwd = "Funds123!"
        val next = fromCentre(R.string.change_funds_password)
        assertEquals(ChangeFundsPwdActivity::class.java.name, next.component!!.className)
        val change = Robolectric.buildActivity(ChangeFundsPwdActivity::class.java, next).setup().get()
        change.window.decorView.tapShown(change.getString(R.string.forgot_password))
        waitFor { shadowOf(change).peekNextStartedActivity() != null }
        val screen = asic(shadowOf(change).nextStartedActivity, "Better456!", "Better456!")
        assertEquals(screen.getString(R.string.reset_new_funds_password), screen.findViewById<TextView>(R.id.tvPasswordLabel).text.toString())
        val verify = verify(screen)
        SecurityCodeTestSupport.type(verify, code()!!)

        waitFor { profile.fundPwd == "Better456!" && verify.isFinishing && screen.isFinishing && change.isFinishing }
        assertEquals("Funds password reset", ShadowToast.getTextOfLatestToast())
    }

    /** A wrong code is refused with the stand-in's message; no password is set and the code screen stays. */
    @Test
    fun aWrongCodeIsRefusedAndNoPasswordIsSet() {
        val verify = verify(open("Funds123!", "Funds123!"))
        SecurityCodeTestSupport.type(verify, SecurityCodeTestSupport.other(code()!!))

        waitFor { ShadowToast.getTextOfLatestToast() == "The verification code is incorrect" }
        assertNull(profile.fundPwd)
        assertFalse(verify.isFinishing)
    }

    /** The screen's rules: a confirmation that differs, then a password without a special character, send no code. */
    @Test
    fun aPasswordTheRulesRefuseSendsNoCode() {
        val screen = open("Funds123!", "Funds124!")
        idle()
        val send = screen.findViewById<TextView>(R.id.tvSendSms)
        assertFalse(screen.findViewById<TextView>(R.id.tvMatch).isSelected)
        assertFalse(send.isEnabled)

        screen.findViewById<LoginInputPwdView>(R.id.etPassword).setInputText("Funds1234")
        screen.findViewById<LoginInputPwdView>(R.id.etConfirmPassword).setInputText("Funds1234")
        val special = screen.findViewById<TextView>(R.id.tvSpecialChar)
        assertTrue(screen.findViewById<TextView>(R.id.tvMatch).isSelected)
        assertFalse(special.isSelected)
        assertEquals(screen.getString(R.string.at_least_1_following_characters) + "!@#$%^&*.()", special.text.toString())
        assertFalse(send.isEnabled)
        assertFalse(screen.findViewById<TextView>(R.id.tvSendWhatsApp).isEnabled)
        assertNull(code())
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
