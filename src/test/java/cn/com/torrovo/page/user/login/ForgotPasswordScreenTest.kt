package cn.com.torrovo.page.user.login

import android.view.KeyEvent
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
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.FragmentLoginPwdEmailBinding
import unnamed.LoginPwdMobileBinding
import unnamed.UserSession

/**
 * Forgot password from the password screen's e-mail tab: "Forgot password?" opens the first step on the e-mail page,
 * which sends the code; the typed code opens the new-password step; back on the login page the old password is
 * refused and the new one logs in. From the phone tab the same steps run on the phone page, with an SMS code.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForgotPasswordScreenTest {

    @After
    fun logOut() = UserSession.setToken("")

    private lateinit var page: () -> Fragment?
    private val logIn get() = RuntimeEnvironment.getApplication().getString(R.string.log_in)

    /** The login screen's password entry: the password screen, whose login page [page] then names. */
    private fun openPasswordScreen() {
        Backend.start()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.window.decorView.tapShown(login.getString(R.string.log_in_with_email))
        val screen = Robolectric.buildActivity(LoginPwdActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.loginFragment) as NavHostFragment
        page = { host.childFragmentManager.primaryNavigationFragment }
    }

    /** On the first step's page at [position] (0 phone, 1 e-mail), sends the code; types [code]() on the next step, then [password] twice. */
    private fun reset(position: Int, code: () -> String, password: String) {
        idleUntil("no first step") { (page() as? ForgetPwdFirstFragment)?.view != null }
        val pages = (page() as ForgetPwdFirstFragment).binding.viewPager.getChildAt(0) as RecyclerView
        idleUntil("no page $position", stepMillis = 100) { pages.findViewHolderForAdapterPosition(position) != null }
        // The phone page's button says how the code goes.
        pages.findViewHolderForAdapterPosition(position)!!.itemView
            .tapShown(pages.context.getString(if (position == 0) R.string.send_otp_via_sms else R.string.send))

        idleUntil("no code step") { (page() as? ForgetPwdSecondFragment)?.view != null }
        val second = page() as ForgetPwdSecondFragment
        code().forEach {
            second.binding.passwordView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0')))
        }
        idleUntil("no new-password step") { (page() as? ForgetPwdThirdFragment)?.view != null }
        val third = page() as ForgetPwdThirdFragment
        third.binding.etPassword.setText(password)
        third.binding.etPasswordRepeat.setText(password)
        third.requireView().tapShown(third.getString(R.string.next))
    }

    @Test
    fun theCodeAndTheNewPasswordResetItThenOnlyTheNewOneLogsIn() {
        openPasswordScreen()
        val user = BackendState.User(Backend.state.newId(), "kim${System.nanoTime()}@example.com", "OldPass123")
        Backend.state.users[user.userId] = user
        /** The login page's e-mail tab, once it is drawn. */
        fun emailTab(): FragmentLoginPwdEmailBinding {
            waitFor(stepMillis = 100) { page() is LoginPwdFragment && (page() as LoginPwdFragment).view != null }
            val loginPage = page() as LoginPwdFragment
            loginPage.binding.viewPager2.setCurrentItem(1, false)
            idleUntil("no e-mail tab", stepMillis = 100) { loginPage.emailFragment.view != null }
            return loginPage.emailFragment.getBinding()
        }
        emailTab().etEmail.setText(user.email)
        emailTab().root.tapShown("${RuntimeEnvironment.getApplication().getString(R.string.forgot_password)}?")
        // The e-mail page shows, holding the address typed on the login page.
        reset(1, { Backend.state.codes["email:${user.email}"]!! }, "NewPass45!")
        idleUntil("not reset") { user.password == "NewPass45!" }

        emailTab().etEmail.setText(user.email)
        emailTab().etPwd.setText("OldPass123")
        emailTab().root.tapShown(logIn)
        idleUntil("the old password not refused") { ShadowToast.getTextOfLatestToast() == "The account or password is incorrect" }
        assertFalse(UserSession.isLogin())

        idle()
        emailTab().etPwd.setText("NewPass45!")
        emailTab().root.tapShown(logIn)
        idleUntil("the new password not taken") { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
    }

    /** The phone tab's "Forgot password?": the phone page takes the number, the SMS code and the new password; the new one logs in there. */
    @Test
    fun fromThePhoneTabTheSmsCodeResetsItAndTheNewOneLogsIn() {
        openPasswordScreen()
        // Robolectric's locale is en-US: the phone tab takes the area code +1.
        val user = BackendState.User(Backend.state.newId(), "", "OldPass123", "US", "5" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0'), "1")
        Backend.state.users[user.userId] = user
        fun phoneTab(): LoginPwdMobileBinding {
            waitFor(stepMillis = 100) { page() is LoginPwdFragment && (page() as LoginPwdFragment).view != null }
            val loginPage = page() as LoginPwdFragment
            loginPage.binding.viewPager2.setCurrentItem(0, false)
            idleUntil("no phone tab", stepMillis = 100) { loginPage.mobileFragment.view != null && loginPage.mobileFragment.binding.tvAreaCode.text.toString().trim() == "+1" }
            return loginPage.mobileFragment.binding
        }
        phoneTab().etMobile.setText(user.phone)
        phoneTab().root.tapShown("${RuntimeEnvironment.getApplication().getString(R.string.forgot_password)}?")
        reset(0, { Backend.state.codes["sms:1${user.phone}"]!! }, "NewPass67!")
        idleUntil("not reset") { user.password == "NewPass67!" }

        idle()
        phoneTab().etMobile.setText(user.phone)
        phoneTab().etPassword.setText("NewPass67!")
        phoneTab().root.tapShown(logIn)
        idleUntil("the new password not taken") { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
    }
}
