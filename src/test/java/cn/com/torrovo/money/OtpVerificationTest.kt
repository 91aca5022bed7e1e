package cn.com.torrovo.money

import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.ui.card.otp.data.OTPSendRequestBean
import cn.com.torrovo.ui.src.otp.OTPViewModel
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.CardEventType
import unnamed.UserSession

/** The passcode step of a card business: the checks asked for, a code sent, the right code passes, a wrong one fails. */
@RunWith(AppTestRunner::class)
class OtpVerificationTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun sentCode(): Pair<OTPViewModel, String> {
        MoneyTestSupport.login("70301")
        val model = OTPViewModel()
        var srcId: String? = null
        var checks: List<String>? = null
        model.applySecurityVerifyApi(CardEventType.APPLY_FREEZE_CARD, "card-1", { srcId = it.data()?.srcId; checks = it.data()?.nextVerifyList }, {})
        waitFor { srcId != null }
        assertEquals(listOf("email"), checks)
        model.otpSendRequestBean = OTPSendRequestBean(model.getOTPVerifyType("email"), srcId, verifyList = listOf("email"))
        model.sendCode()
        waitFor { model.sendCodeResultLiveData.value != null }
        assertEquals(true, model.sendCodeResultLiveData.value)
        return model to Backend.state.money.otps[srcId]!!.code!!
    }

    @Test
    fun theSentCodePasses() {
        val (model, code) = sentCode()
        model.otpSendRequestBean?.validCodes = code
        model.verifyCode()
        waitFor { model.verifyCodeSuccessLiveData.value != null }
        assertTrue(model.verifyCodeSuccessLiveData.value!!.nextVerifyList!!.isEmpty())
    }

    @Test
    fun aWrongCodeShowsTheFailure() {
        val (model, code) = sentCode()
        model.otpSendRequestBean?.validCodes = if (code == "123456") "654321" else "123456"
        model.verifyCode()
        waitFor { model.showCustomToastDialogLiveData.value != null }
        assertEquals(false to "Incorrect verification code", model.showCustomToastDialogLiveData.value)
        assertNull(model.verifyCodeSuccessLiveData.value)
    }
}
