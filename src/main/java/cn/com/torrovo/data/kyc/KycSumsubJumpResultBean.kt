/*
 * Wraps a single non-null Boolean field named obj.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
data class KycSumsubJumpResultBean(
    var obj: Boolean,
)
