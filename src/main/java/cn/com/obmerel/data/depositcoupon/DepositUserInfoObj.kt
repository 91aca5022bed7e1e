/*
 * Carries a nullable userCountry string and a nullable integer superVision.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class DepositUserInfoObj(
    var userCountry: String?,
    var superVision: Int?
)
