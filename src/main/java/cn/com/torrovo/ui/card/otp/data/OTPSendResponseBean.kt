/*
 * Result of an OTP send request, with no nullable fields.
 */
package cn.com.torrovo.ui.card.otp.data

import androidx.annotation.Keep

@Keep
data class OTPSendResponseBean(
    val sendStatus: Boolean,
    val sendType: String,
    val srcId: String,
    val leftTime: Int
)
