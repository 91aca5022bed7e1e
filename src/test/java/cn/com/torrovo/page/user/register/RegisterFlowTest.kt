package cn.com.torrovo.page.user.register

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.bindEmail.BindEmailActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/**
 * The older MVP register flow: RegisterFirstActivity's three steps (number, SMS code, details) against the stand-in.
 * Nothing in the program starts RegisterFirstActivity (only the old LoginPresenter does, and no screen creates that
 * presenter), so it is started with the extras its code reads: accountType (the activity) and handle_type (the
 * first step).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegisterFlowTest {

    private val phone = "7" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    @After
    fun logOut() = UserSession.logout()

    private fun code() = Backend.state.codes["sms:44$phone"]

    /** The step that the screen's nav host shows. */
    private fun step(screen: RegisterFirstActivity): Fragment? {
        shadowOf(Looper.getMainLooper()).idle()
        val host = screen.supportFragmentManager.findFragmentById(R.id.registerFragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment
    }

    /** The first step: the number typed (the area code stays +44), the terms ticked, the SMS code asked for. */
    private fun enterNumber(): RegisterFirstActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RegisterFirstActivity::class.java)
            .putExtra("accountType", 0)
            .putExtra("handle_type", 0)
        val screen = Robolectric.buildActivity(RegisterFirstActivity::class.java, intent).setup().get()
        val first = step(screen) as RegisterFirstFragment
        first.getBinding().layMobile.setInputText(phone)
        first.getBinding().cbTerms.tapShown()
        assertTrue(first.getBinding().tvNextStep.isEnabled)
        first.requireView().tapShown(first.getString(R.string.send_otp_via_sms))
        return screen
    }

    private fun sendNumber(): RegisterFirstActivity = enterNumber().also { screen ->
        idleUntil("no code step", stepMillis = 100) { step(screen) is RegisterFirstSecondFragment }
    }

    /** The code step passed and the details step filled with [email] and sent. */
    private fun fillDetails(screen: RegisterFirstActivity, email: String): RegisterSecondFragment {
        typeCode(screen, code()!!)
        idleUntil("no details step", stepMillis = 100) { step(screen) is RegisterSecondFragment }
        val details = step(screen) as RegisterSecondFragment
        details.binding.etFirstName.setInputText("Noa")
        details.binding.etLastName.setInputText("Berg")
        details.binding.etEmail.setInputText(email)
        details.binding.etPassword.setInputText("Trade2026!")
        assertTrue(details.binding.tvNext.isEnabled)
        details.requireView().tapShown(details.getString(R.string.next))
        return details
    }

    private fun typeCode(screen: RegisterFirstActivity, code: String) {
        val input = (step(screen) as RegisterFirstSecondFragment).binding.passwordView
        code.forEach { input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
    }

    @Test
    fun aPhoneRegistrationEndsLoggedInAsTheNewUser() {
        val screen = sendNumber()
        val email = "noa$phone@example.com"
        fillDetails(screen, email)

        idleUntil("not logged in", stepMillis = 100) { UserSession.getTradeToken().isNotEmpty() }
        val user = Backend.state.userOf(UserSession.getToken())!!
        assertEquals(phone, user.phone)
        assertEquals("44", user.countryNum)
        assertEquals(email, user.email)
        assertEquals("Trade2026!", user.password)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aWrongCodeIsRefusedAndCreatesNoAccount() {
        val screen = sendNumber()
        val wrong = ((code()!!.toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        typeCode(screen, wrong)
        idleUntil(stepMillis = 100) { ShadowToast.getTextOfLatestToast() == "The verification code is incorrect" }
        assertTrue(step(screen) is RegisterFirstSecondFragment)
        assertFalse(Backend.state.users.values.any { it.phone == phone })
    }

    @Test
    fun aNumberThatHasAnAccountIsSentToLogIn() {
        val owner = BackendState.User(Backend.state.newId(), "", "Owner2026!", "GB", phone, "44")
        Backend.state.users[owner.userId] = owner
        val screen = enterNumber()
        val open = startedIntent(LoginPwdActivity::class.java)
        assertEquals(99, open.getIntExtra("handle_type", 0))
        assertTrue(screen.isFinishing)
        assertNull(code())
    }

    @Test
    fun anEmailThatHasAnAccountIsOfferedToBeLinked() {
        val owner = BackendState.User(Backend.state.newId(), "owner$phone@example.com", "Owner2026!")
        Backend.state.users[owner.userId] = owner
        val screen = sendNumber()
        val details = fillDetails(screen, owner.email)

        val offer = details.getString(com.brand.config.R.string.this_email_has_would_account)
        idleUntil(stepMillis = 100) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvContent)?.text?.toString() == offer }
        ShadowDialog.getLatestDialog().window!!.decorView.tapShown(details.getString(R.string.link))
        val open = startedIntent(BindEmailActivity::class.java)
        assertEquals(owner.email, open.getStringExtra("email"))
        assertEquals(phone, open.getStringExtra("phoneNum"))
        assertEquals("44", open.getStringExtra("phoneCode"))
        assertFalse(Backend.state.users.values.any { it.phone == phone })
    }
}
