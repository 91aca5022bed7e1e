/*
 * User payload with nullable country string and nullable integer superVision.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class DepositUserInfoObj(
    var userCountry: String?,
    var superVision: Int?,
)
