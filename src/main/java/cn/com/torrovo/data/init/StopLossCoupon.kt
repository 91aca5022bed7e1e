/*
 * Carries nullable image strings, a title and a target for a stop-loss coupon.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class StopLossCoupon(
    val imgs: List<String>?,
    val title: String?,
    val target: String?
)
