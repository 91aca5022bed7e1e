/*
 * Coupon list response: a BaseBean subclass whose non-null data holds the coupon list.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class CouponManagerBean(
    var data: CouponManagerData
) : BaseBean()
