package cn.com.torrovo.page.user.forgotPwdSecond

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.account.LoginBean
import cn.com.torrovo.page.user.loginPwd.LoginPwdModel
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AccountView
import unnamed.ApiObserver
import unnamed.CryptoUtil

/**
 * Forgot password through the app's presenter and model against the backend stand-in: the code is
 * sent and checked, the new password is set, and then a login with it works and the old one fails.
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

    private fun login(password: String): String? {
        var answer: LoginBean? = null
        val data = CryptoUtil.encrypt(GsonUtil.toJson(mapOf("count" to user.email, "userPassword" to password, "recaptcha" to "")), "YOUR_16_BYTE_KEY")
        LoginPwdModel().pwdLoginApi(hashMapOf<String, Any>("data" to data), object : ApiObserver<LoginBean>() {
            override fun onSuccess(t: LoginBean) { answer = t }
        })
        waitFor { answer != null }
        return answer?.resultCode
    }

    @Test
    fun theNewPasswordLogsInAndTheOldOneNoLonger() {
        val code = issuedCode()
        presenter.validateEmailForgetPwdCodeApi(code)
        waitFor { screen.checkedCode != null }
        assertEquals(code, screen.checkedCode)

        presenter.goEditPwdApi("NewPass456", "NewPass456", code)
        waitFor { screen.backed }
        assertTrue(screen.backed)
        assertEquals("V10017", login("NewPass456"))
        assertEquals("V10001", login("OldPass123"))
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
