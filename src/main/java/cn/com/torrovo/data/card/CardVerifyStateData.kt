/*
 * Pairs a required integer verifyMethod with an optional authToken defaulting to null.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class CardVerifyStateData(
    val verifyMethod: Int,
    val authToken: String? = null
)
