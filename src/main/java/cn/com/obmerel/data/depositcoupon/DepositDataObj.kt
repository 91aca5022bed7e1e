package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

/**
 * 充值数据
 */
@Keep
data class DepositDataObj(
    var actPayType: String?,//充值方式
    var orderNum: String?,//订单Id
    var couponSource: String?,
)
