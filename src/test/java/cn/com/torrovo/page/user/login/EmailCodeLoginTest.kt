package cn.com.torrovo.page.user.login

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import backend.BackendState
import backend.LoginRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.loginBind.LoginBindFragment
import cn.com.torrovo.page.user.loginBind.LoginBindSecondFragment
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Log in with e-mail and password on a device the account has not used: the stand-in sends an e-mail code,
 * the code step takes it, then the bind steps (page/user/loginBind) take a phone number and its SMS code; the
 * account gets the phone and is logged in.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EmailCodeLoginTest {

    private lateinit var user: BackendState.User
    private val phone = "3" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    @Before
    fun setUp() {
        user = BackendState.User(Backend.state.newId(), "ana${System.nanoTime()}@example.com", "Secret123")
        Backend.state.users[user.userId] = user
        LoginRoutes.newDevice.add(user.userId)
    }

    @After
    fun tearDown() {
        LoginRoutes.newDevice.remove(user.userId)
        UserSession.logout()
    }

    private fun type(input: PasswordView, code: String) =
        code.forEach { input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }

    private lateinit var screen: LoginPwdActivity
    private lateinit var page: () -> Fragment?

    /** The password screen's e-mail tab: address and password, log in; the e-mail code typed; the bind step's number sent. */
    private fun reachPhoneStep(number: String): View {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.window.decorView.tapShown(login.getString(R.string.log_in_with_email))
        screen = Robolectric.buildActivity(LoginPwdActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.loginFragment) as NavHostFragment
        page = { host.childFragmentManager.primaryNavigationFragment }
        val first = page() as LoginPwdFragment
        first.binding.viewPager2.setCurrentItem(1, false)
        idleUntil(stepMillis = 100) { first.emailFragment.view != null }
        first.emailFragment.getBinding().etEmail.setText(user.email)
        first.emailFragment.getBinding().etPwd.setText(user.password)
        first.emailFragment.requireView().tapShown(screen.getString(R.string.log_in))

        idleUntil(stepMillis = 100) { page() is ForgetPwdSecondFragment }
        type((page() as ForgetPwdSecondFragment).binding.passwordView, Backend.state.codes["email:${user.email}"]!!)
        idleUntil(stepMillis = 100) { page() is LoginBindFragment }
        val bind = page()!!.requireView()
        assertTrue(bind.findViewById<TextView>(R.id.tvLoginType).text.contains(user.email))
        bind.findViewById<EditText>(R.id.etMobile).setText(number)
        bind.tapShown(screen.getString(R.string.next))
        return bind
    }

    @Test
    fun theEmailCodeAndABoundPhoneCompleteTheLogin() {
        reachPhoneStep(phone)
        idleUntil(stepMillis = 100) { page() is LoginBindSecondFragment }
        assertFalse(UserSession.isLogin())
        val sms = Backend.state.codes.entries.single { it.key.startsWith("sms:") && it.key.endsWith(phone) }.value
        type(page()!!.requireView().findViewById(R.id.passwordView), sms)

        idleUntil(stepMillis = 100) { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        assertEquals(phone, user.phone)
        assertFalse(user.userId in LoginRoutes.newDevice)
        assertEquals(AccountManagerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aNumberOfAnotherAccountIsRefused() {
        val other = BackendState.User(Backend.state.newId(), "", "Other1234", "US", phone, "1")
        Backend.state.users[other.userId] = other
        reachPhoneStep(phone)

        idleUntil(stepMillis = 100) { ShadowToast.getTextOfLatestToast() == "This phone number is already in use" }
        assertTrue(page() is LoginBindFragment)
        assertFalse(Backend.state.codes.keys.any { it.startsWith("sms:") && it.endsWith(phone) })
        assertFalse(UserSession.isLogin())
        assertEquals("", user.phone)
    }
}
