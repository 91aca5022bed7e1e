package cn.com.torrovo.profile

import android.view.KeyEvent
import android.widget.TextView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.login.LoginInputPwdView
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.page.setting.activity.DeviceHistoryActivity
import cn.com.torrovo.idle
import cn.com.torrovo.profile.SecurityCodeTestSupport.waitFor
import cn.com.torrovo.profile.activity.changeLoginPWD.ChangeLoginPwdActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.widget.dialog.BottomInfoWithIconListDialog
import cn.com.torrovo.tapLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/**
 * The login password changed from the device history's "change your password" link: the new password twice, a code
 * to the user's phone, the code screen takes it.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeLoginPasswordTest {

    private lateinit var user: BackendState.User

    @Before
    fun user() {
        user = SecurityCodeTestSupport.login()
    }

    @After
    fun logOut() = UserSession.logout()

    /** The change screen as the device history's link opens it, the new password and its confirmation typed, "send" tapped. */
    private fun send(password: String, confirm: String): ChangeLoginPwdActivity {
        val history = Robolectric.buildActivity(DeviceHistoryActivity::class.java).setup().get()
        val link = history.findViewById<TextView>(R.id.tvChangePassword)
        link.tapLink(history.getString(R.string.change_your_account_password))
        waitFor { shadowOf(history).peekNextStartedActivity() != null }
        val open = shadowOf(history).nextStartedActivity
        assertEquals(ChangeLoginPwdActivity::class.java.name, open.component!!.className)
        val screen = Robolectric.buildActivity(ChangeLoginPwdActivity::class.java, open).setup().get()
        screen.findViewById<LoginInputPwdView>(R.id.newPwdView).setInputText(password)
        screen.findViewById<LoginInputPwdView>(R.id.confirmPwdView).setInputText(confirm)
        // A disabled button takes no tap.
        screen.findViewById<TextView>(R.id.tvSendSms).takeIf { it.isEnabled }?.run { tapShown(text.toString()) }
        return screen
    }

    private fun code() = Backend.state.codes["sms:61${user.phone}"]

    @Test
    fun theCodeSentToThePhoneSetsTheNewPassword() {
        val screen = send("Better456!", "Better456!")
        assertDrawn(screen.window.decorView, LoginInputPwdView::class.java)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(VerifySmsCodeActivity::class.java.name, open.component!!.className)
        val verify = Robolectric.buildActivity(VerifySmsCodeActivity::class.java, open).setup().get()
        val input = verify.findViewById<PasswordView>(R.id.passwordView)
        assertDrawn(verify.window.decorView, PasswordView::class.java)
        // "Didn't receive the code?" lists what to try.
        verify.window.decorView.tapShown(verify.getString(R.string.did_not_receive_the_otp))
        idle()
        assertDrawn(ShadowDialog.getLatestDialog(), BottomInfoWithIconListDialog::class.java)
        code()!!.forEach { input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }

        // The stand-in stores the password, then ends the sessions: both are waited for.
        waitFor { user.password == "Better456!" && !Backend.state.sessions.containsValue(user.userId) }
        assertFalse(Backend.state.sessions.containsValue(user.userId))
    }

    @Test
    fun aConfirmationThatDiffersSendsNoCode() {
        val screen = send("Better456!", "Better457!")
        idle()

        assertFalse(screen.findViewById<TextView>(R.id.tvSendSms).isEnabled)
        assertNull(code())
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("Login1234!", user.password)
    }
}
