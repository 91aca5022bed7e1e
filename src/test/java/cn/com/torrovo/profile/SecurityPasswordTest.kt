package cn.com.torrovo.profile

import android.app.Activity
import backend.Backend
import backend.BackendState
import backend.ProfileState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.profile.SecurityCodeTestSupport.other
import cn.com.torrovo.profile.SecurityCodeTestSupport.type
import cn.com.torrovo.profile.SecurityCodeTestSupport.verification
import cn.com.torrovo.profile.SecurityCodeTestSupport.waitFor
import cn.com.torrovo.profile.activity.addOrForgotSecurityPWD.AddOrForgotSecurityPWDActivity
import cn.com.torrovo.profile.activity.addOrForgotSecurityPWD.AddOrForgotSecurityPWDActivityMain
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
import unnamed.InputEditView
import unnamed.UserSession

/**
 * The security (funds) password set or reset: the new password twice, a code to the phone, the code screen takes it.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SecurityPasswordTest {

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

    /** The set (type 0) or forgot (type 1) screen as its start opens it, the password typed twice, "send SMS" tapped. */
    private fun send(type: Int, password: String, confirm: String): AddOrForgotSecurityPWDActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AddOrForgotSecurityPWDActivityMain.start(host, type, "setup")
        val screen = Robolectric.buildActivity(AddOrForgotSecurityPWDActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        screen.findViewById<InputEditView>(R.id.etPassword).text = password
        screen.findViewById<InputEditView>(R.id.etConfirmPassword).text = confirm
        screen.window.decorView.tapShown(screen.getString(R.string.send_otp_via_sms))
        return screen
    }

    private fun code() = Backend.state.codes["sms:61${user.phone}"]

    @Test
    fun theCodeSentToThePhoneSetsTheNewPassword() {
        val verify = verification(send(0, "Funds123!", "Funds123!"))
        type(verify, code()!!)

        waitFor { verify.isFinishing }
        assertEquals("Funds123!", profile.fundPwd)
    }

    @Test
    fun aResetWithAWrongCodeLeavesThePasswordAsItWas() {
        profile.fundPwd = "Funds123!"
        val verify = verification(send(1, "Better456!", "Better456!"))
        type(verify, other(code()!!))

        waitFor { ShadowToast.getTextOfLatestToast() == "The verification code is incorrect" }
        assertEquals("Funds123!", profile.fundPwd)
        assertFalse(verify.isFinishing)
    }

    @Test
    fun aConfirmationThatDiffersSendsNoCode() {
        val screen = send(0, "Funds123!", "Funds124!")
        waitFor { true }

        assertNull(code())
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(profile.fundPwd == null)
    }
}
