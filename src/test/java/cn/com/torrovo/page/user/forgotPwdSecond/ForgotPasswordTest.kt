package cn.com.torrovo.page.user.forgotPwdSecond

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AccountView

/**
 * Forgot password's error paths through the app's presenter and model against the backend stand-in: a wrong code
 * or one of another length sets no new password (the screens' own run is ForgotPasswordScreenTest).
 */
@RunWith(AppTestRunner::class)
class ForgotPasswordTest {

    private class Screen(private val activity: Activity) : AccountView {
        var checkedCode: String? = null
        var backed = false
        override fun getAc(): Activity = activity
        override fun showNetDialog() {}
        override fun hideNetDialog() {}
        override fun showCaptcha() {}
        override fun showError(message: String?) {}
        override fun showMessage(message: String?) { checkedCode = message }
        override fun back() { backed = true }
        override fun showGuideLoginDialog() {}
        override fun restoreState(savedInstanceState: Bundle?) {}
    }

    private lateinit var user: BackendState.User
    private lateinit var screen: Screen
    private lateinit var presenter: ForgotPwdSecondPresenter

    @Before
    fun setUp() {
        Backend.start()
        val email = "ann${System.nanoTime()}@example.com"
        user = BackendState.User(Backend.state.newId(), email, "OldPass123")
        Backend.state.users[user.userId] = user
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        screen = Screen(activity)
        presenter = ForgotPwdSecondPresenter().apply {
            mContext = activity
            setVM(screen, ForgetPwdSecondModel())
            this.email = email
            smsSendType = "3"
        }
    }

    private fun issuedCode(): String {
        presenter.getEmailVerificationCodeApi("")
        waitFor { Backend.state.codes.containsKey("email:${user.email}") }
        return Backend.state.codes["email:${user.email}"]!!
    }

    @Test
    fun aWrongCodeIsRefusedAndThePasswordStays() {
        val code = issuedCode()
        val wrong = if (code == "000000") "111111" else "000000"
        presenter.validateEmailForgetPwdCodeApi(wrong)
        waitFor { ShadowToast.getTextOfLatestToast() == "The verification code is incorrect" }
        assertNull(screen.checkedCode)

        presenter.goEditPwdApi("NewPass456", "NewPass456", wrong)
        waitFor { ShadowToast.getTextOfLatestToast() == "Please verify the code first" }
        assertFalse(screen.backed)
        assertEquals("OldPass123", user.password)
    }

    @Test
    fun aCodeOfOtherLengthIsRefusedBeforeAnyRequest() {
        val resets = { Backend.asked.count { it.endsWith("submitResetPassword") } }
        val before = resets()
        presenter.goEditPwdApi("NewPass456", "NewPass456", "12345")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, resets())
        assertEquals("Please enter the code", ShadowToast.getTextOfLatestToast())
    }
}
