/*
 * BaseBean subclass whose data payload may be null, unlike the coupon exchange and coupon list
 * beans.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class CouponOutDateBean(
    var data: CouponOutDateData?,
) : BaseBean()
