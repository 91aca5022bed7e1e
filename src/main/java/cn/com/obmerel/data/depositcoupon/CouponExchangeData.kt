/*
 * Carries a single DepositCouponDetail in obj, which may be null.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
class CouponExchangeData (
    var obj: DepositCouponDetail?,
)
