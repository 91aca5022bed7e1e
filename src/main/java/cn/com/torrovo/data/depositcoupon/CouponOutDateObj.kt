package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

/**
 * 入金券过期信息
 */
@Keep
data class CouponOutDateObj(
    var userId: String?, //用户ID
    var name: String?, //入金券标题
    var type: Int?,  //入金券类型
)
