/*
 * Holds a nullable list of DepositCouponDetail, so callers must handle both null and an empty
 * list.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class CouponManagerData(
    var obj: List<DepositCouponDetail>?,
)
