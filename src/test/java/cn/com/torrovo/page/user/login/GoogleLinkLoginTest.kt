package cn.com.torrovo.page.user.login

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import backend.BackendState
import backend.LoginRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.PlayServices
import cn.com.torrovo.R
import cn.com.torrovo.closeTheBindScreen
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.loginBind.LoginBindFragment
import cn.com.torrovo.page.user.loginBind.LoginBindSecondFragment
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.tapLink
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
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
import unnamed.UserSession

/**
 * Log in with Google as a user does: the login screen's Google button starts Google's sign-in, whose result
 * (the signed-in Google account, as Google's sign-in screen hands it back) the app sends to the stand-in's
 * third-party login. A Google account bound to a user logs in; an unknown one is sent on to sign up, whose "Link your
 * account" links it to the account whose e-mail and password are then given.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GoogleLinkLoginTest {

    /** The phone's Google Play services, which Google sign-in checks for. */
    @Before
    fun installPlayServices() = PlayServices.install()

    @After
    fun logOut() = UserSession.setToken("")

    /** Taps the Google button and answers Google's sign-in with [googleId]'s account; returns the login screen. */
    private fun signInWithGoogle(googleId: String, email: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.ivGoogleLogin.tapShown()
        waitFor(stepMillis = 20) { shadowOf(login).peekNextStartedActivityForResult() != null }
        val request = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).nextStartedActivity // the same start, taken off the list of screens started
        assertEquals(1000, request.requestCode)
        val account = GoogleSignInAccount.zaa(googleId, null, email, "Google User", null, null, null,
            System.currentTimeMillis() / 1000 + 3600, googleId, emptySet())
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        return login
    }

    @Test
    fun aBoundGoogleAccountLogsIn() {
        val user = BackendState.User(Backend.state.newId(), "g${System.nanoTime()}@example.com", "Secret123")
        val googleId = "g" + System.nanoTime()
        user.thirdParty.add("2:$googleId")
        Backend.state.users[user.userId] = user

        val login = signInWithGoogle(googleId, user.email)
        waitFor(stepMillis = 20) { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        assertEquals(AccountManagerActivity::class.java.name, closeTheBindScreen(login).component!!.className)
    }

    /**
     * Signs in with an unknown Google account [googleId], takes the sign-up screen's "Link your account" and logs in on
     * the password screen's e-mail tab as [user]; returns the password screen and its current page.
     */
    private fun linkTo(user: BackendState.User, googleId: String): Pair<LoginPwdActivity, () -> Fragment?> {
        Backend.state.users[user.userId] = user
        val login = signInWithGoogle(googleId, "new${System.nanoTime()}@example.com")
        waitFor(stepMillis = 20) { shadowOf(login).peekNextStartedActivity() != null }
        val open = shadowOf(login).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, open.component!!.className)
        assertFalse(UserSession.isLogin())

        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, open).setup().get()
        val link = signUp.mBinding.tvAlreadyHaveAnAccount
        link.tapLink(signUp.getString(R.string.link_your_account))
        waitFor(stepMillis = 20) { shadowOf(signUp).peekNextStartedActivity() != null }
        val linking = shadowOf(signUp).nextStartedActivity
        assertEquals(LoginPwdActivity::class.java.name, linking.component!!.className)
        val screen = Robolectric.buildActivity(LoginPwdActivity::class.java, linking).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.loginFragment) as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment as LoginPwdFragment
        page.binding.viewPager2.setCurrentItem(1, false)
        waitFor(stepMillis = 20) { page.emailFragment.view != null }
        page.emailFragment.getBinding().etEmail.setText(user.email)
        page.emailFragment.getBinding().etPwd.setText(user.password)
        page.emailFragment.requireView().tapShown(screen.getString(R.string.link_now))
        return screen to { host.childFragmentManager.primaryNavigationFragment }
    }

    private fun PasswordView.type(code: String) =
        code.forEach { dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }

    @Test
    fun anUnknownGoogleAccountIsLinkedToTheAccountWhosePasswordIsGiven() {
        val user = BackendState.User(Backend.state.newId(), "g${System.nanoTime()}@example.com", "Secret123")
        val googleId = "g" + System.nanoTime()
        val (screen, _) = linkTo(user, googleId)

        waitFor(stepMillis = 20) { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        assertTrue("2:$googleId" in user.thirdParty)
        assertEquals(AccountManagerActivity::class.java.name, closeTheBindScreen(screen).component!!.className)
    }

    /** From a device the account has not used, the link asks for the e-mail's code, then a phone (the bind steps). */
    @Test
    fun fromANewDeviceTheLinkTakesTheEmailCodeAndBindsAPhone() {
        val user = BackendState.User(Backend.state.newId(), "g${System.nanoTime()}@example.com", "Secret123")
        val googleId = "g" + System.nanoTime()
        val phone = "3" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        LoginRoutes.newDevice.add(user.userId)
        val (screen, page) = linkTo(user, googleId)

        idleUntil(stepMillis = 100) { page() is ForgetPwdSecondFragment }
        (page() as ForgetPwdSecondFragment).binding.passwordView.type(Backend.state.codes["email:${user.email}"]!!)
        idleUntil(stepMillis = 100) { page() is LoginBindFragment }
        page()!!.requireView().findViewById<EditText>(R.id.etMobile).setText(phone)
        page()!!.requireView().tapShown(screen.getString(R.string.next))
        idleUntil(stepMillis = 100) { page() is LoginBindSecondFragment }
        assertFalse(UserSession.isLogin())
        val sms = Backend.state.codes.entries.single { it.key.startsWith("sms:") && it.key.endsWith(phone) }.value
        page()!!.requireView().findViewById<PasswordView>(R.id.passwordView).type(sms)

        idleUntil(stepMillis = 100) { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        assertEquals(phone, user.phone)
        assertTrue("2:$googleId" in user.thirdParty)
        assertEquals(AccountManagerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
