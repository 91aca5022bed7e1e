/*
 * Wraps a single nullable Int field, hasCompleteAddressInfo, kept from shrinking.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
data class KycAddressBean(
    var hasCompleteAddressInfo: Int?,
)
