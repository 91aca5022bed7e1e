/*
 * Immutable pair of optional txId and smsCodeId strings, both defaulting to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class NewChangeTFAOtpData(
    val txId: String? = null,
    val smsCodeId: String? = null,
)
