/*
 * Wraps a nullable, mutable list of deposit coupon details under the field obj.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class CouponManagerData(
    var obj: MutableList<DepositCouponDetail>?
)
