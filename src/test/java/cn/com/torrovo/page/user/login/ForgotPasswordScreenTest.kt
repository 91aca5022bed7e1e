package cn.com.torrovo.page.user.login

import android.content.Intent
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Forgot password on the password screen's own pages: the e-mail code step sends a code, the typed
 * code opens the new-password step, and the new password replaces the old one in the stand-in.
 */
@RunWith(AppTestRunner::class)
class ForgotPasswordScreenTest {

    @Test
    fun theCodeStepAndTheNewPasswordStepResetThePassword() {
        val user = BackendState.User(Backend.state.newId(), "kim${System.nanoTime()}@example.com", "OldPass123")
        Backend.state.users[user.userId] = user
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginPwdActivity::class.java)
            .putExtra("isFrom", 2).putExtra("email", user.email).putExtra("smsSendType", "3")
        val screen = Robolectric.buildActivity(LoginPwdActivity::class.java, intent).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.loginFragment) as NavHostFragment
        val page: () -> Fragment? = { host.childFragmentManager.primaryNavigationFragment }
        waitFor { page() is ForgetPwdSecondFragment }
        val second = page() as ForgetPwdSecondFragment

        second.binding.tvReSendEms.performClick()
        waitFor { Backend.state.codes.containsKey("email:${user.email}") }
        Backend.state.codes["email:${user.email}"]!!.forEach {
            second.binding.passwordView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0')))
        }
        waitFor { page() is ForgetPwdThirdFragment }
        val third = page() as ForgetPwdThirdFragment
        third.binding.etPassword.setText("NewPass45!")
        third.binding.etPasswordRepeat.setText("NewPass45!")
        third.binding.tvNext.performClick()

        waitFor { user.password != "OldPass123" }
        assertEquals("NewPass45!", user.password)
    }
}
