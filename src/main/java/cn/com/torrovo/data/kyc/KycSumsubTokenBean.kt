/*
 * Holds one nullable string, value, which starts as an empty string rather than null when no
 * argument is given.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
data class KycSumsubTokenBean (
    var value: String? = ""
)
