/*
 * Immutable value pairing an OTP verify type with a title, content, icon resource and bottom-line
 * flag.
 */
package cn.com.torrovo.ui.card.otp.data

import androidx.annotation.Keep
import cn.com.torrovo.ui.src.otp.OTPViewModel

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class SwitchMethodBean(
    val title: String?,
    val otpType: OTPViewModel.OTPVerifyType?,
    val content: String?,
    val iconResId: Int,
    val isShowBottomLine: Boolean = false
)
