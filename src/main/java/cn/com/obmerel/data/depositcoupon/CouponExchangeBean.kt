/*
 * Wraps a coupon exchange response as a BaseBean subclass whose data payload is non-null.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class CouponExchangeBean(
    var data: CouponExchangeData
) : BaseBean()
