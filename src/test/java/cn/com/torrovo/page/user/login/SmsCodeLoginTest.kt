package cn.com.torrovo.page.user.login

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import backend.BackendState
import backend.LoginRoutes
import backend.ProfileState
import backend.Totp
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.closeTheBindScreen
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.popup.BottomSendSmsSwitchMethodDialog
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.login.activity.VerifySmsCodeNewActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * Log in with a phone and password on a device the account has not used: the stand-in asks for the code it
 * sends to the phone, the code screen takes it, and the login completes.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmsCodeLoginTest {

    private lateinit var user: BackendState.User

    @Before
    fun setUp() {
        val phone = "2" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        // Robolectric's locale is en-US: the password screen takes the area code +1.
        user = BackendState.User(Backend.state.newId(), "", "Secret123", "US", phone, "1")
        Backend.state.users[user.userId] = user
        LoginRoutes.newDevice.add(user.userId)
    }

    @After
    fun tearDown() {
        LoginRoutes.newDevice.remove(user.userId)
        UserSession.logout()
    }

    /** The password screen's phone tab: number and password, log in; then the code screen it opens. */
    private fun logIn(): VerifySmsCodeNewActivity {
        val screen = logInWithPassword()
        idleUntil(stepMillis = 100) { shadowOf(screen).peekNextStartedActivity() != null }
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(VerifySmsCodeNewActivity::class.java.name, open.component!!.className)
        return Robolectric.buildActivity(VerifySmsCodeNewActivity::class.java, open).setup().get()
    }

    private fun logInWithPassword(): LoginPwdActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.loginPwdView.performClick()
        val screen = Robolectric.buildActivity(LoginPwdActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val host = screen.supportFragmentManager.findFragmentById(R.id.loginFragment) as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment as LoginPwdFragment
        val mobile = page.mobileFragment.binding
        idleUntil(stepMillis = 100) { mobile.tvAreaCode.text.toString().trim() == "+1" }
        mobile.etMobile.setText(user.phone)
        mobile.etPassword.setText(user.password)
        mobile.tvNext.performClick()
        return screen
    }

    private fun type(screen: Activity, code: String) {
        val input = screen.findViewById<PasswordView>(R.id.passwordView)
        code.forEach { input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
    }

    private fun code() = Backend.state.codes["sms:1${user.phone}"]

    @Test
    fun theCodeSentToThePhoneCompletesTheLogin() {
        val verify = logIn()
        assertFalse(UserSession.isLogin())
        type(verify, code()!!)

        idleUntil(stepMillis = 100) { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        assertEquals(AccountManagerActivity::class.java.name, closeTheBindScreen(verify).component!!.className)
        assertFalse(user.userId in LoginRoutes.newDevice)
    }

    /**
     * A user with an authenticator may switch to a code sent to the phone: the authenticator screen's "switch
     * authentication method" offers it, the code screen (VerificationActivity) opens, and the phone's code logs in.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theAuthenticatorsSmsAlternativeLogsIn() {
        LoginRoutes.newDevice.remove(user.userId)
        Backend.state.profiles[user.userId] = ProfileState().apply { tfaSecret = Totp.newSecret() }
        logInWithPassword()
        val verify = Robolectric.buildActivity(TFAVerifyActivity::class.java, startedIntent(TFAVerifyActivity::class.java)).setup().get()
        val switch = verify.getString(R.string.switch_authentication_method)
        idleUntil { verify.window.decorView.withText(switch)?.isShown == true }
        verify.window.decorView.tap(switch)
        val sms = verify.getString(R.string.send_otp_via_sms)
        idleUntil { shownDialog(sms) != null }
        val row = shownDialog(sms)!!.window!!.decorView.withText(sms)!!
        assertTrue(row.width > 0 && row.height > 0)
        shownDialog(sms)!!.window!!.decorView.tap(sms)

        val code = Robolectric.buildActivity(VerificationActivity::class.java, startedIntent(VerificationActivity::class.java)).setup().get()
        assertEquals("+1 ${user.phone}", code.findViewById<TextView>(R.id.tvPhoneNumber).text.toString())
        type(code, code()!!)
        idleUntil(stepMillis = 100) { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
    }

    @Test
    fun aWrongCodeLeavesTheUserLoggedOut() {
        val verify = logIn()
        assertDrawn(verify.window.decorView, PasswordView::class.java)
        // "Didn't get the code?" offers the other ways to send it (the stand-in serves no channel list, so the app offers SMS alone).
        verify.findViewById<View>(R.id.tvNotReceiveCodeTips).performClick()
        idleUntil { verify.switchMethodDialog.dialog?.isShowing == true }
        assertDrawn(verify.switchMethodDialog.dialog!!, BottomSendSmsSwitchMethodDialog::class.java)
        val wrong = ((code()!!.toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        type(verify, wrong)

        idleUntil(stepMillis = 100) { ShadowToast.getTextOfLatestToast() == "The verification code is incorrect" }
        assertFalse(UserSession.isLogin())
        assertNull(shadowOf(verify).nextStartedActivity)
        assertTrue(user.userId in LoginRoutes.newDevice)
    }
}
