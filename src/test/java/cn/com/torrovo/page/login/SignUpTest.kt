package cn.com.torrovo.page.login

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.login.activity.SignUpAsicPwdActivity
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.page.user.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/**
 * Sign up as a user does from the login screen: a phone number gets a code from the stand-in, the
 * code is typed in, then name, e-mail and password create the user, who is then logged in.
 */
@RunWith(AppTestRunner::class)
class SignUpTest {

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun nextScreen(from: Activity, expected: Class<*>): android.content.Intent {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(expected.name, intent?.component?.className)
        return intent
    }

    @Test
    fun aNewUserIsCreatedWithTheSentCodeAndLoggedIn() {
        val phone = "7700" + System.nanoTime().toString().takeLast(6)
        val email = "new$phone@example.com"
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.signUpView.performClick()

        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, nextScreen(login, SignUpActivity::class.java)).setup().get()
        signUp.mBinding.editMobileNumber.setInputText(phone)
        signUp.mBinding.checkbox.isChecked = true
        signUp.mBinding.btnNext.performClick()

        val verify = Robolectric.buildActivity(VerifySmsCodeNewActivity::class.java, nextScreen(signUp, VerifySmsCodeNewActivity::class.java)).setup().get()
        val code = Backend.state.codes["sms:44$phone"]!!
        code.forEach { verify.mBinding.passwordView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }

        val details = Robolectric.buildActivity(SignUpAsicPwdActivity::class.java, nextScreen(verify, SignUpAsicPwdActivity::class.java)).setup().get()
        details.mBinding.etFirstName.setInputText("Ada")
        details.mBinding.etLastName.setInputText("Byron")
        details.mBinding.etEmail.setInputText(email)
        details.mBinding.etPassword.setInputText("Secret12!")
        details.mBinding.btnNext.performClick()

        waitFor { Backend.state.users.values.any { it.phone == phone } }
        val user = Backend.state.users.values.single { it.phone == phone }
        assertEquals(email, user.email)
        assertEquals("Secret12!", user.password)
        waitFor { UserSession.getUserId() == user.userId }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
    }
}
