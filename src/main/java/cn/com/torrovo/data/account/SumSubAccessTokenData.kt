/*
 * Holds the token string as a nullable value, null by default.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class SumSubAccessTokenData(
    val value: String? = null
)
