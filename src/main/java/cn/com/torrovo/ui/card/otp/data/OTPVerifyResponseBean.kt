/*
 * Result of OTP verification; both fields are nullable, so either may be absent.
 */
package cn.com.torrovo.ui.card.otp.data

import androidx.annotation.Keep

@Keep
data class OTPVerifyResponseBean(
    val authFlag: Boolean?,
    val nextVerifyList: List<String>?
)
