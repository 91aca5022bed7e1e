package cn.com.torrovo.page.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.login.activity.BindEmailActivity
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.login.activity.SignUpAsicPwdActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** The sign-up screen that the login screen's sign-up link opens, once Australia is picked in its area-code picker. */
fun signUpWithAustraliaPicked(): SignUpActivity {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.window.decorView.tapShown(login.getString(R.string.sign_up))
    val open = shadowOf(login).nextStartedActivity
    assertEquals(SignUpActivity::class.java.name, open.component!!.className)
    val screen = Robolectric.buildActivity(SignUpActivity::class.java, open).setup().get()

    screen.findViewById<View>(R.id.areaCode).tapShown()
    val pick = shadowOf(screen).nextStartedActivity
    val picker = Robolectric.buildActivity(NewSelectAreaCodeActivity::class.java, pick).setup().get()
    val groups = picker.mBinding.elvAreaCode
    // Australia heads the list (its first group, "A").
    groups.tapShown("+61")
    idleUntil(stepMillis = 100) { picker.isFinishing }
    shadowOf(screen).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
    return screen
}

/**
 * Sign-up as a user does it from the login screen: +61 picked (the ASIC sign-up), the number and its SMS code,
 * then names, e-mail and password; the stand-in creates the user with a demo account, which the app logs into.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpTest {

    private val phone = "4" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    @After
    fun logOut() = UserSession.logout()

    /** The login screen's sign-up link, the area code +61 picked from the picker, the number typed, Next tapped. */
    private fun enterNumber(number: String): SignUpActivity {
        val screen = signUpWithAustraliaPicked()
        assertEquals("+61", screen.mBinding.editMobileNumber.getAreaCodeText())

        screen.mBinding.editMobileNumber.setInputText(number)
        screen.mBinding.checkbox.tapShown()
        screen.window.decorView.tapShown(screen.getString(R.string.next))
        return screen
    }

    /** Types [code] on the code screen that [from] opened. */
    private fun typeCode(from: Activity, code: String): VerifySmsCodeNewActivity {
        idleUntil(stepMillis = 100) { shadowOf(from).peekNextStartedActivity() != null }
        val open = shadowOf(from).nextStartedActivity
        assertEquals(VerifySmsCodeNewActivity::class.java.name, open.component!!.className)
        val screen = Robolectric.buildActivity(VerifySmsCodeNewActivity::class.java, open).setup().get()
        val input = screen.findViewById<PasswordView>(R.id.passwordView)
        code.forEach { input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
        return screen
    }

    /** The password step that [from] opened, filled and sent. */
    private fun fillDetails(from: Activity, email: String): SignUpAsicPwdActivity {
        idleUntil(stepMillis = 100) { shadowOf(from).peekNextStartedActivity() != null }
        val open = shadowOf(from).nextStartedActivity
        assertEquals(SignUpAsicPwdActivity::class.java.name, open.component!!.className)
        val screen = Robolectric.buildActivity(SignUpAsicPwdActivity::class.java, open).setup().get()
        screen.mBinding.etFirstName.setInputText("Mia")
        screen.mBinding.etLastName.setInputText("Tran")
        screen.mBinding.etEmail.setInputText(email)
        screen.mBinding.etPassword.setInputText("Trade2026!")
        assertTrue(screen.mBinding.btnNext.isEnabled)
        screen.window.decorView.tapShown(screen.getString(R.string.next))
        return screen
    }

    private fun code() = Backend.state.codes["sms:61$phone"]

    @Test
    fun aPhoneSignUpEndsLoggedInOnItsDemoAccount() {
        val signUp = enterNumber(phone)
        idleUntil(stepMillis = 100) { code() != null }
        val verify = typeCode(signUp, code()!!)
        val email = "mia$phone@example.com"
        fillDetails(verify, email)

        idleUntil(stepMillis = 100) { UserSession.getTradeToken().isNotEmpty() }
        val user = Backend.state.userOf(UserSession.getToken())!!
        assertEquals(phone, user.phone)
        assertEquals(email, user.email)
        assertEquals("Trade2026!", user.password)
        val demo = Backend.state.accounts[UserSession.getAccountCd()]!!
        assertEquals(user.userId, demo.userId)
        assertEquals(AccountRoutes.DEMO_SERVER, demo.serverId)
        assertEquals("mt4-" + demo.accountId, UserSession.getTradeToken())
    }

    @Test
    fun anEmailThatHasAnAccountIsLinkedToIt() {
        val owner = BackendState.User(Backend.state.newId(), "owner$phone@example.com", "Owner2026!")
        Backend.state.users[owner.userId] = owner
        val users = Backend.state.users.size
        val signUp = enterNumber(phone)
        idleUntil(stepMillis = 100) { code() != null }
        val verify = typeCode(signUp, code()!!)
        val details = fillDetails(verify, owner.email)

        // The stand-in refuses a second account for the e-mail; the app offers to link the number to it.
        val offer = details.getString(com.brand.config.R.string.this_email_has_would_account)
        idleUntil(stepMillis = 100) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvContent)?.text?.toString() == offer }
        ShadowDialog.getLatestDialog().window!!.decorView.tapShown(details.getString(R.string.link))
        idleUntil(stepMillis = 100) { shadowOf(details).peekNextStartedActivity() != null }
        val open = shadowOf(details).nextStartedActivity
        assertEquals(BindEmailActivity::class.java.name, open.component!!.className)
        val bind = Robolectric.buildActivity(BindEmailActivity::class.java, open).setup().get()
        assertEquals(owner.email, bind.mBinding.emailInput.getInputText())
        bind.mBinding.passwordInput.setInputText("Owner2026!")
        bind.window.decorView.tapShown(bind.getString(R.string.next))

        idleUntil(stepMillis = 100) { UserSession.isLogin() }
        assertEquals(owner.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        assertEquals(phone, owner.phone)
        assertEquals(users, Backend.state.users.size)
    }

    @Test
    fun aWrongCodeCreatesNoAccount() {
        val signUp = enterNumber(phone)
        idleUntil(stepMillis = 100) { code() != null }
        val wrong = ((code()!!.toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        val verify = typeCode(signUp, wrong)
        idleUntil(stepMillis = 100) { ShadowToast.getTextOfLatestToast() == "The verification code is incorrect" }
        assertNull(shadowOf(verify).nextStartedActivity)
        assertFalse(Backend.state.users.values.any { it.phone == phone })
    }

    @Test
    fun aNumberThatHasAnAccountIsSentToLogIn() {
        val owner = BackendState.User(Backend.state.newId(), "", "Owner2026!", "AU", phone, "61")
        Backend.state.users[owner.userId] = owner
        val signUp = enterNumber(phone)
        idleUntil(stepMillis = 100) { signUp.isFinishing }
        assertEquals("This phone number is already registered, please log in", ShadowToast.getTextOfLatestToast())
        assertNull(code())
        val open = shadowOf(signUp).nextStartedActivity
        assertEquals(LoginPwdActivity::class.java.name, open.component!!.className)
        assertEquals(99, open.getIntExtra("handle_type", 0))
    }
}
