/*
 * Parcelable request for sending an OTP, so it can be passed whole in an Intent or Bundle.
 */
package cn.com.torrovo.ui.card.otp.data

import android.os.Parcelable
import androidx.annotation.Keep
import cn.com.torrovo.ui.src.otp.OTPViewModel
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so it can be built empty; only eventTag is non-null.
 */
@Keep
@Parcelize
data class OTPSendRequestBean(
    var sendCodeType: OTPViewModel.OTPVerifyType? = null,
    var srcId: String? = null,//流水id
    var validCodes: String? = null, //一次性参数
    var verifyList: List<String>? = null,
    var eventTag: String = "",
    var businessId: String? = null,
): Parcelable
