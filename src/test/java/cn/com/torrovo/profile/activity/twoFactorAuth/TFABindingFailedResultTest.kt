package cn.com.torrovo.profile.activity.twoFactorAuth

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.ProfileState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.login.LoginPwdFragment
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingFailedResultActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** A user with an authenticator who logs in is asked for its code; resetting it there, logged out, ends on the failed result that names support. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TFABindingFailedResultTest {

    @Test
    fun aResetAtTheLoginsCodeEndsOnTheFailedResult() {
        Backend.start()
        UserSession.setToken("")
        val user = BackendState.User(Backend.state.newId(), "tfa.failed${System.nanoTime()}@example.com", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.profiles[user.userId] = ProfileState().apply { tfaSecret = Totp.newSecret() }

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.loginPwdView.performClick()
        val screen = Robolectric.buildActivity(LoginPwdActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.loginFragment) as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment as LoginPwdFragment
        page.binding.viewPager2.setCurrentItem(1, false)
        waitFor { page.emailFragment.view != null }
        page.emailFragment.getBinding().etEmail.setText(user.email)
        page.emailFragment.getBinding().etPwd.setText(user.password)
        page.emailFragment.getBinding().tvNext.performClick()
        idleUntil("no code asked") { shadowOf(screen).peekNextStartedActivity() != null }
        val asked = shadowOf(screen).nextStartedActivity
        assertEquals(TFAVerifyActivity::class.java.name, asked.component!!.className)

        val verify = Robolectric.buildActivity(TFAVerifyActivity::class.java, asked).setup().get()
        verify.findViewById<TextView>(R.id.tvSwitchMethod).tapShown()
        val reset = verify.getString(R.string.reset_two_factor_authentication)
        idleUntil("no methods", stepMillis = 50) { shownDialog(reset) != null }
        shownDialog(reset)!!.findViewById<RecyclerView>(R.id.recyclerView).tapShown(reset)
        waitFor { shadowOf(verify).peekNextStartedActivity() != null }
        val next = shadowOf(verify).nextStartedActivity
        assertEquals(TFABindingFailedResultActivity::class.java.name, next.component!!.className)
        assertFalse(UserSession.isLogin())

        val failed = Robolectric.buildActivity(TFABindingFailedResultActivity::class.java, next).setup().get()
        assertEquals(failed.getString(R.string.disable_authenticator), failed.findViewById<TextView>(R.id.titleText).text.toString())
        assertTrue(failed.findViewById<TextView>(R.id.contactText).text.contains(failed.getString(R.string.app_support_email)))
        failed.window.decorView.tap(failed.getString(R.string.help_center))
        assertTrue(failed.isFinishing)
        assertFalse(verify.isFinishing)
    }
}
