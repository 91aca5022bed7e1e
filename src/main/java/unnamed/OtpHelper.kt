/*
 * Supports the OTP verification flow. launchWithDialog asks the backend whether the "google"
 * process switch is on, showing a loading dialog on the caller's activity while it waits.
 * buildSwitchMethods turns the request's verifyList into the alternative methods the user can
 * switch to, leaving out the method already in use. sendOtpEvent posts the outcome over EventBus
 * and closes the face-verification and OTP screens. The masked email and phone shown in method
 * subtitles come from UserSession, and the dialog helpers find their activity either from the
 * context itself or from ActivityStack's current activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.common.base.mvvm.BaseDataBindingActivity
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.data.card.OtpNoticeBean
import cn.com.torrovo.ui.card.otp.data.OTPSendRequestBean
import cn.com.torrovo.ui.card.otp.data.SwitchMethodBean
import cn.com.torrovo.ui.src.otp.OTPActivity
import cn.com.torrovo.ui.src.otp.OTPViewModel
import cn.com.torrovo.ui.src.pof.FaceVerificationActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object OtpHelper {

    fun launchWithDialog(context: Context, isShowDialog: Boolean = true, onResult: (Boolean) -> Unit) {
        // When the context is a LifecycleOwner, the lifecycle scope cancels the request along with
        // it; otherwise a new MainScope is used, and nothing here cancels it.
        val scope = (context as? LifecycleOwner)?.lifecycleScope ?: MainScope()
        if (isShowDialog) {
            context.showLoadingDialog()
        }
        scope.launch {
            // The result is true only when the call succeeds and data.value is exactly true. An
            // exception, a null response, an unsuccessful response or a null value all give false.
            val isGoogleOn = runCatching {
                ApiClient.appApiService().getProcessSwitch(hashMapOf("businessType" to "google"))
            }.onFailure {
                Logger8.logException(it)
            }.getOrNull()?.let { response ->
                if (!response.isSuccess()) {
                    Logger8.logMessage(
                        "businessUserProcessSwitchApi failed -> ${response.message()}")
                    false
                } else {
                    response.data?.value == true
                }
            } ?: false
            // Exceptions are caught above, so the dialog is hidden after both successful and
            // failed requests.
            if (isShowDialog) {
                context.hideLoadingDialog()
            }
            // Both scopes run on the main dispatcher, so onResult may touch the UI.
            onResult(isGoogleOn)
        }
    }

    fun containsIgnoreCase(list: List<String>?, value: String): Boolean {
        // A null list gives false.
        return list?.any { it.equals(value, ignoreCase = true) } == true
    }

    fun findVerifyType(value: String?): OTPViewModel.OTPVerifyType? {
        // Compares value against each entry's value case-insensitively and returns the first
        // match, or null when nothing matches.
        return OTPViewModel.OTPVerifyType.entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }

    fun buildSwitchMethods(context: Context, request: OTPSendRequestBean?): List<SwitchMethodBean> {
        val currentType = request?.sendCodeType
        val verifyList = request?.verifyList
        val methods = mutableListOf<SwitchMethodBean>()

        // Entries keep the order of verifyList. Unknown strings are skipped, and a string listed
        // twice yields two entries. In each item, when takes the first branch that matches. For
        // example, ["EMAIL", "google"] with the current type GOOGLE yields only the email entry.
        verifyList?.forEach { raw ->
            when {
                raw.equals("google", ignoreCase = true) && currentType != OTPViewModel.OTPVerifyType.GOOGLE -> {
                    methods += SwitchMethodBean(
                        "Google",
                        OTPViewModel.OTPVerifyType.GOOGLE,
                        context.getGoogleTitle(),
                        context.resolveAttr(R.attr.imgOtpSwitchGoogle)
                    )
                }
                raw.equals("email", ignoreCase = true) && currentType != OTPViewModel.OTPVerifyType.EMAIL -> {
                    methods += SwitchMethodBean(
                        context.getString(R.string.email),
                        OTPViewModel.OTPVerifyType.EMAIL,
                        context.getString(R.string.send_to_x_for_verification, getMaskedEmail()),
                        context.resolveAttr(R.attr.imgOtpSwitchEmail)
                    )
                }
                raw.equals("whatsapp", ignoreCase = true) && currentType != OTPViewModel.OTPVerifyType.WHATSAPP -> {
                    methods += SwitchMethodBean("WhatsApp", OTPViewModel.OTPVerifyType.WHATSAPP, "", context.resolveAttr(R.attr.imgOtpSwitchWhatsapp))
                }
                raw.equals("zalo", ignoreCase = true) && currentType != OTPViewModel.OTPVerifyType.ZALO -> {
                    methods += SwitchMethodBean("Zalo", OTPViewModel.OTPVerifyType.ZALO, "", context.resolveAttr(R.attr.imgOtpSwitchZalo))
                }
                raw.equals("drabelio", ignoreCase = true) && currentType != OTPViewModel.OTPVerifyType.DRABELIO -> {
                    methods += SwitchMethodBean(
                        context.getString(R.string.face_recognition),
                        OTPViewModel.OTPVerifyType.DRABELIO,
                        context.getString(R.string.use_third_party_identification),
                        context.resolveAttr(R.attr.imgOtpSwitchDrabelio)
                    )
                }
                // Phone and voice use the same number, so the phone entry is hidden when either of
                // them is the current type.
                raw.equals("phone", ignoreCase = true) &&
                    currentType != OTPViewModel.OTPVerifyType.PHONE &&
                    currentType != OTPViewModel.OTPVerifyType.VOICE -> {
                    methods += SwitchMethodBean(
                        context.getString(R.string.phone),
                        OTPViewModel.OTPVerifyType.PHONE,
                        context.getString(R.string.send_to_x_for_verification, getMaskedPhone()),
                        context.resolveAttr(R.attr.imgOtpSwitchPhone)
                    )
                }
                // Voice is offered as the phone option only when phone itself is not available
                raw.equals("voice", ignoreCase = true) &&
                    !containsIgnoreCase(verifyList, "phone") &&
                    currentType != OTPViewModel.OTPVerifyType.PHONE &&
                    currentType != OTPViewModel.OTPVerifyType.VOICE -> {
                    // This entry reuses the phone label and icon but carries VOICE. For example,
                    // ["voice"] with current EMAIL yields one VOICE entry, while ["phone",
                    // "voice"] yields only PHONE.
                    methods += SwitchMethodBean(
                        context.getString(R.string.phone),
                        OTPViewModel.OTPVerifyType.VOICE,
                        context.getString(R.string.send_to_x_for_verification, getMaskedPhone()),
                        context.resolveAttr(R.attr.imgOtpSwitchPhone)
                    )
                }
            }
        }

        return methods
    }

    fun sendOtpEvent(request: OTPSendRequestBean?) {
        // The event is posted only when there is a non-empty tag, but both screens below are
        // closed in every case, including a null request.
        if (request != null && !request.eventTag.isEmptyOrNull()) {
            EventBus.getDefault().post(
                DataEvent(
                    request.eventTag.ifNull(),
                    OtpNoticeBean(request.srcId, request.businessId)
                )
            )
        }
        ActivityStack.getInstance().finishActivity(FaceVerificationActivity::class.java)
        ActivityStack.getInstance().finishActivity(OTPActivity::class.java)
    }

    fun Context.getGoogleTitle(): String {
        return "Google ${getString(R.string.authenticator)}"
    }

    fun getMaskedEmail(): String {
        return TextValidator.maskEmail(UserSession.getEmail().ifNull())
    }

    fun getMaskedPhone(): String {
        // Builds "+<country code> <tel>" before masking.
        val mobileNumber = "+${UserSession.getCountryCode()} ${UserSession.getUserTel()}"
        return TextValidator.maskPhone(mobileNumber)
    }

    fun Context.showLoadingDialog() {
        // Activities that match none of these types get no dialog, and so does a null activity.
        when (val activity = getActivity()) {
            is BaseMvvmBindingActivity<*> -> activity.showLoadDialog()
            is BaseDataBindingActivity<*> -> activity.showLoadDialog()
            is BaseActivity -> activity.showNetDialog()
        }
    }

    private fun Context.hideLoadingDialog() {
        when (val activity = getActivity()) {
            is BaseMvvmBindingActivity<*> -> activity.hideLoadDialog()
            is BaseDataBindingActivity<*> -> activity.hideLoadDialog()
            is BaseActivity -> activity.hideNetDialog()
        }
    }

    fun Context.getActivity(): Activity? {
        // A context that is not an Activity, such as the application context, falls back to the
        // activity on top of ActivityStack.
        return this as? Activity ?: ActivityStack.getInstance().currentActivity()
    }
}
