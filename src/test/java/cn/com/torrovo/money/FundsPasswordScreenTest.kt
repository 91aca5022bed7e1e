package cn.com.torrovo.money

import android.widget.TextView
import backend.Backend
import backend.ProfileState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import android.content.Intent
import cn.com.torrovo.common.view.login.LoginInputPwdView
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.profile.activity.fundspwd.ChangeFundsPwdActivity
import cn.com.torrovo.profile.activity.fundspwd.SetFundsPwdKycActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** The funds password screens: the first one set after the e-mail code; a change with the current one and a new one twice. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FundsPasswordScreenTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun theNewPasswordIsStoredAndTheScreenCloses() {
        val user = MoneyTestSupport.login("70621")
        val profile = ProfileState().apply { fundPwd = "Funds123!" }
        Backend.state.profiles[user.userId] = profile

        val screen = Robolectric.buildActivity(ChangeFundsPwdActivity::class.java).setup().get()
        screen.findViewById<LoginInputPwdView>(R.id.etCurrentPwd).setInputText("Funds123!")
        screen.findViewById<LoginInputPwdView>(R.id.etNewPwd).setInputText("Better456!")
        screen.findViewById<LoginInputPwdView>(R.id.etConfirmPwd).setInputText("Better456!")
        val next = screen.findViewById<TextView>(R.id.tvNext)
        assertTrue(next.isEnabled)

        screen.window.decorView.tapShown("Confirm")
        waitFor { screen.isFinishing }
        assertEquals("Better456!", profile.fundPwd)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFirstPasswordIsSetAndTheScreenCloses() {
        val user = MoneyTestSupport.login("70622")
        val profile = ProfileState()
        Backend.state.profiles[user.userId] = profile
        // The e-mail's code screen opens this one with the code it took (and the stand-in's e-mail code, sent before).
        Backend.state.codes["email:${user.email.lowercase()}"] = "123456"
        fun open(code: String) = Robolectric.buildActivity(SetFundsPwdKycActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SetFundsPwdKycActivity::class.java)
                .putExtra("signUpRequestBean", SignUpRequestBean(email = user.email, smsCode = code, sendCodeType = SendCodeType.EMAIL))).setup().get()
        fun submit(screen: SetFundsPwdKycActivity) {
            screen.findViewById<LoginInputPwdView>(R.id.etPassword).setInputText("Funds123!")
            screen.findViewById<LoginInputPwdView>(R.id.etConfirmPassword).setInputText("Funds123!")
            val next = screen.findViewById<TextView>(R.id.tvNext)
            assertTrue(next.isEnabled)
            assertEquals("Set funds password", next.text.toString())
            next.tapShown()
        }

        // A code other than the e-mail's sets nothing and the screen stays.
        val wrong = open("654321")
        submit(wrong)
        waitFor { ShadowToast.getTextOfLatestToast() == "The verification code is incorrect" }
        assertNull(profile.fundPwd)
        assertFalse(wrong.isFinishing)

        val screen = open("123456")
        submit(screen)
        waitFor { screen.isFinishing }
        assertEquals("Funds123!", profile.fundPwd)
        assertTrue(screen.isFinishing)
    }
}
