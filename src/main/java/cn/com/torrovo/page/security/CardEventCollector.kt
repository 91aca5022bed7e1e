/*
 * Turns DataEvent values from the password-exempt pay view model's flow into actions on the
 * activity. Non-DataEvent values and unknown tags are ignored. A successful open or close result
 * switches the activity to its result panel. A true bind-info result starts biometric signing,
 * whose success value goes to updatePaySettingWithPassword. Any other bind-info result, or
 * biometric status 7, sends an OTP request tagged CARD_OPEN_PASSWORD_EXEMPT_EVENT, which the
 * activity's onMsgEvent picks up.
 */
package cn.com.torrovo.page.security

import cn.com.torrovo.common.base.DataEvent
import kotlinx.coroutines.flow.FlowCollector
import cn.com.torrovo.data.card.CardUpdatePaymentSettingData
import cn.com.torrovo.ui.src.otp.OtpVerificationHelper
import unnamed.AppInfo
import unnamed.BiometricHelper
import unnamed.CardEventType
import unnamed.KeyStoreHelper
import unnamed.UserSession

class CardEventCollector(
    private val activity: CardPasswordExemptPayActivity,
    private val viewModel: CardPasswordExemptPayViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val event = value as? DataEvent ?: return
        when (event.tag) {
            "EVENT_KEY_OPEN_RESULT" -> {
                val result = event.data as? CardUpdatePaymentSettingData
                // A missing payload, a null result or false does nothing; only true shows the
                // result.
                result?.result?.let {
                    if (it) {
                        activity.showResult("EVENT_KEY_OPEN_RESULT")
                    }
                }
            }

            "EVENT_KEY_CLOSE_RESULT" -> {
                val result = event.data as? CardUpdatePaymentSettingData
                result?.result?.let {
                    if (it) {
                        activity.showResult("EVENT_KEY_CLOSE_RESULT")
                    }
                }
            }

            "EVENT_KEY_BIND_INFO_RESULT" -> {
                // This compares Any? with true, so null or non-Boolean data takes the OTP branch.
                if (event.data == true) {
                    activity.hideLoadDialog()
                    val privateKey = KeyStoreHelper.getPrivateKey(UserSession.getUserId())
                    // If no key is stored for the user, neither the biometric step nor OTP is
                    // started.
                    if (privateKey != null) {
                        BiometricHelper.INSTANCE.signAndAuthenticate(activity,
                            privateKey,
                            AppInfo.getDeviceId(), {
                                updatePaySettingWithPassword(it as String)
                            }, { status, msg ->
                                onOtpStatus(status as Int, msg as String)
                            }, null)
                    }
                } else {
                    OtpVerificationHelper.sendVerifyRequest(CardEventType.CARD_OPEN_PASSWORD_EXEMPT, eventTag = "CARD_OPEN_PASSWORD_EXEMPT_EVENT")
                }
            }
        }
    }

    private fun updatePaySettingWithPassword(password: String) {
        // This is the same update call as the activity's OTP path, but the signed value goes in
        // the third argument and "0" replaces "1" in the last.
        viewModel.updatePaySettingApi(1, "", password, "0")
    }

    private fun onOtpStatus(status: Int, msg: String) {
        // Only status 7 falls back to OTP; every other status, and msg, is ignored.
        if (status == 7) {
            OtpVerificationHelper.sendVerifyRequest(CardEventType.CARD_OPEN_PASSWORD_EXEMPT, eventTag = "CARD_OPEN_PASSWORD_EXEMPT_EVENT")
        }
    }
}
