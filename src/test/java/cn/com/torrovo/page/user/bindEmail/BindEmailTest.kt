package cn.com.torrovo.page.user.bindEmail

import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.login.LoginPwdFragment
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/**
 * Bind e-mail as a user signed up by phone does: the account manager offers "link your account", its bind
 * screen takes an e-mail and a password, and a later e-mail login works with them.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BindEmailTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun aPhoneUserBindsAnEmailAndLogsInWithIt() {
        val user = BackendState.User(Backend.state.newId(), "", "Phone1234!", "AU", "4${System.nanoTime() % 100_000_000}", "61")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["750101"] = BackendState.Account("750101", user.userId, "live", "USD", 100.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)

        // The account manager offers the link beside the user's accounts.
        val manager = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        manager.window.decorView.tapShown(manager.getString(R.string.link_your_account))
        waitFor(stepMillis = 20) { shadowOf(manager).peekNextStartedActivity() != null }
        val next = shadowOf(manager).nextStartedActivity
        assertEquals(BindEmailActivity::class.java.name, next.component!!.className)

        val bind = Robolectric.buildActivity(BindEmailActivity::class.java, next).setup().get()
        val email = "bind${System.nanoTime()}@example.com"
        bind.mBinding.etEmail.setInputText(email)
        bind.mBinding.etPwd.setInputText("Bound1234!")
        bind.window.decorView.tap(bind.getString(R.string.next))
        waitFor(stepMillis = 20) { bind.isFinishing }
        assertEquals(email, user.email)
        assertEquals("Bound1234!", user.password)
        assertEquals(AccountManagerActivity::class.java.name, shadowOf(bind).nextStartedActivity.component!!.className)

        // Logged out, the user logs in with the bound e-mail on the password screen's e-mail tab.
        UserSession.setToken("")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.loginPwdView.performClick()
        val screen = Robolectric.buildActivity(LoginPwdActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.loginFragment) as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment as LoginPwdFragment
        page.binding.viewPager2.setCurrentItem(1, false)
        waitFor(stepMillis = 20) { page.emailFragment.view != null }
        page.emailFragment.getBinding().etEmail.setText(email)
        page.emailFragment.getBinding().etPwd.setText("Bound1234!")
        page.emailFragment.getBinding().tvNext.performClick()
        waitFor(stepMillis = 20) { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
    }
}
