package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

/**
 * 兑换入金券
 */
@Keep
class CouponExchangeData(
    var obj: DepositCouponDetail?,
)
