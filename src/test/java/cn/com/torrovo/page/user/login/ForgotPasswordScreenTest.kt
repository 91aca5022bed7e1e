package cn.com.torrovo.page.user.login

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.FragmentLoginPwdEmailBinding
import unnamed.UserSession

/**
 * Forgot password from the password screen's e-mail tab: "Forgot password?" opens the first step on the e-mail page,
 * which sends the code; the typed code opens the new-password step; back on the login page the old password is
 * refused and the new one logs in.
 */
@RunWith(AppTestRunner::class)
class ForgotPasswordScreenTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun theCodeAndTheNewPasswordResetItThenOnlyTheNewOneLogsIn() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "kim${System.nanoTime()}@example.com", "OldPass123")
        Backend.state.users[user.userId] = user
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.loginPwdView.performClick()
        val screen = Robolectric.buildActivity(LoginPwdActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.loginFragment) as NavHostFragment
        val page: () -> Fragment? = { host.childFragmentManager.primaryNavigationFragment }
        /** The login page's e-mail tab, once it is drawn. */
        fun emailTab(): FragmentLoginPwdEmailBinding {
            waitFor(stepMillis = 100) { page() is LoginPwdFragment && (page() as LoginPwdFragment).view != null }
            val loginPage = page() as LoginPwdFragment
            loginPage.binding.viewPager2.setCurrentItem(1, false)
            idleUntil("no e-mail tab", stepMillis = 100) { loginPage.emailFragment.view != null }
            return loginPage.emailFragment.getBinding()
        }
        emailTab().etEmail.setText(user.email)
        emailTab().tvForgotPwd.performClick()

        idleUntil("no first step") { (page() as? ForgetPwdFirstFragment)?.view != null }
        val pages = (page() as ForgetPwdFirstFragment).binding.viewPager.getChildAt(0) as RecyclerView
        // The e-mail page shows, holding the address typed on the login page.
        idleUntil("no e-mail page", stepMillis = 100) { pages.findViewHolderForAdapterPosition(1) != null }
        pages.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvSendEms).performClick()

        idleUntil("no code step") { (page() as? ForgetPwdSecondFragment)?.view != null }
        val second = page() as ForgetPwdSecondFragment
        Backend.state.codes["email:${user.email}"]!!.forEach {
            second.binding.passwordView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0')))
        }
        idleUntil("no new-password step") { (page() as? ForgetPwdThirdFragment)?.view != null }
        val third = page() as ForgetPwdThirdFragment
        third.binding.etPassword.setText("NewPass45!")
        third.binding.etPasswordRepeat.setText("NewPass45!")
        third.binding.tvNext.performClick()
        idleUntil("not reset") { user.password == "NewPass45!" }

        emailTab().etEmail.setText(user.email)
        emailTab().etPwd.setText("OldPass123")
        emailTab().tvNext.performClick()
        idleUntil("the old password not refused") { ShadowToast.getTextOfLatestToast() == "The account or password is incorrect" }
        assertFalse(UserSession.isLogin())

        idle()
        emailTab().etPwd.setText("NewPass45!")
        emailTab().tvNext.performClick()
        idleUntil("the new password not taken") { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
    }
}
