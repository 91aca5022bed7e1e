/*
 * Wraps one nullable access token, which is null when none is given.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class SumSubAccessObj(
    val accessToken: String? = null
)
