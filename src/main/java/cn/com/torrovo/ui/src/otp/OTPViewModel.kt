package cn.com.torrovo.ui.src.otp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.ui.card.otp.data.OTPSendRequestBean
import cn.com.torrovo.ui.card.otp.data.OTPVerifyResponseBean
import cn.com.torrovo.ui.card.otp.data.SecurityVerifyBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CardEventType
import unnamed.ToastUtils
import unnamed.requestNet

/**
 * The one-time passcode step of a protected business: sends a code over the chosen channel,
 * counts down until it may be sent again, and checks the code the user types.
 */
class OTPViewModel : BaseViewModel() {

    /** A verification channel; [value] is its name in the server's verify lists. */
    enum class OTPVerifyType(val value: String) {
        PHONE("phone"),
        VOICE("voice"),
        EMAIL("email"),
        WHATSAPP("whatsapp"),
        ZALO("zalo"),
        GOOGLE("google"),
        DRABELIO("drabelio")
    }

    var otpSendRequestBean: OTPSendRequestBean? = null

    /** The type the screen opened with. */
    var currentType: OTPVerifyType? = null

    val showCaptchaLiveData = MutableLiveData<Boolean>()
    val sendCodeResultLiveData = MutableLiveData<Boolean>()
    val countdownLiveData = MutableLiveData<Int>()
    val verifyCodeSuccessLiveData = MutableLiveData<OTPVerifyResponseBean?>()

    /** First: success or failure; second: the text of the prompt. */
    val showCustomToastDialogLiveData = MutableLiveData<Pair<Boolean, String>>()

    /** Whether the help bubble shows (after the user has done nothing for a while). */
    val showBubbleLiveData = MutableLiveData<Boolean>()

    /** Seconds until the code may be sent again, as the last send answered. */
    private var leftTime = DEFAULT_LEFT_TIME
    private var countdownJob: Job? = null
    private var showViewJob: Job? = null
    private val requests = mutableListOf<Job>()

    /** Sends a code over the current channel; [validate] is a passed captcha's token. */
    fun sendCode(validate: String? = null) {
        val bean = otpSendRequestBean ?: return
        val type = bean.sendCodeType ?: return
        if (type == OTPVerifyType.GOOGLE) return
        val body = hashMapOf(
            "srcId" to bean.srcId.orEmpty(),
            "sendType" to type.value
        )
        if (!validate.isNullOrEmpty()) body["validate"] = validate
        keep(requestNet({ sendOtpRequest(body) }, { response ->
            when {
                response.isSuccess() -> {
                    leftTime = response.data()?.leftTime?.takeIf { it > 0 } ?: DEFAULT_LEFT_TIME
                    sendCodeResultLiveData.value = true
                }
                response.code() == CODE_NEED_CAPTCHA -> showCaptchaLiveData.value = true
                else -> {
                    ToastUtils.show(response.message())
                    sendCodeResultLiveData.value = false
                }
            }
        }, { sendCodeResultLiveData.value = false }, showLoading = true))
    }

    /** Counts down from the last send's wait, one value a second, down to 0. */
    fun handleCountdown() {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            for (second in leftTime downTo 0) {
                countdownLiveData.value = second
                if (second > 0) delay(1000)
            }
        }
    }

    /** Checks the typed code against the current send. */
    fun verifyCode() {
        val bean = otpSendRequestBean ?: return
        val body = hashMapOf(
            "srcId" to bean.srcId.orEmpty(),
            "verifyType" to (bean.sendCodeType?.value ?: ""),
            "validCode" to bean.validCodes.orEmpty()
        )
        keep(requestNet({ verifyOtpRequest(body) }, { response ->
            if (response.isSuccess() && response.data()?.authFlag != false) {
                verifyCodeSuccessLiveData.value = response.data()
            } else {
                showCustomToastDialogLiveData.value = Pair(false, response.message())
            }
        }, showLoading = true))
    }

    /** Changes channel without sending (an authenticator's codes need none). */
    fun switchType(type: OTPVerifyType?) {
        otpSendRequestBean?.sendCodeType = type
        countdownJob?.cancel()
    }

    fun isHasVoice(): Boolean = hasMethod(OTPVerifyType.VOICE)

    fun isHasPhone(): Boolean = hasMethod(OTPVerifyType.PHONE)

    private fun hasMethod(type: OTPVerifyType): Boolean =
        otpSendRequestBean?.verifyList?.any { it.equals(type.value, ignoreCase = true) } == true

    /** Shows the help bubble once the user has done nothing for [SHOW_VIEW_DELAY] ms. */
    fun startShowViewTimer() {
        showViewJob?.cancel()
        showViewJob = viewModelScope.launch {
            delay(SHOW_VIEW_DELAY)
            showBubbleLiveData.value = true
        }
    }

    /** The user did something: the bubble hides and the wait starts again. */
    fun resetShowViewTimer() {
        if (showBubbleLiveData.value == true) showBubbleLiveData.value = false
        startShowViewTimer()
    }

    fun getOTPVerifyType(value: String?): OTPVerifyType? =
        OTPVerifyType.entries.firstOrNull { it.value.equals(value, ignoreCase = true) }

    /** Asks the server which checks [eventType]'s business [businessId] needs. */
    fun applySecurityVerifyApi(
        eventType: CardEventType,
        businessId: String,
        onSuccess: (ApiResponse<SecurityVerifyBean>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val body = hashMapOf("businessType" to eventType.value, "businessId" to businessId)
        keep(requestNet({ securityVerifyRequest(body) }, onSuccess, onError))
    }

    private fun keep(job: Job) {
        requests.removeAll { !it.isActive }
        requests += job
    }

    /** Cancels the requests still running (the screen went away). */
    fun cancelRequest() {
        requests.forEach { it.cancel() }
        requests.clear()
    }

    companion object {
        const val DEFAULT_LEFT_TIME = 60
        const val SHOW_VIEW_DELAY = 30_000L

        /** The send was refused until a captcha is passed. */
        const val CODE_NEED_CAPTCHA = "1010100028"
    }
}
