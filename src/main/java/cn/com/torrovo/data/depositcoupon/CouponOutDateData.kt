package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

/**
 * 入金券过期信息
 */
@Keep
data class CouponOutDateData(
    var obj: MutableList<CouponOutDateObj>?
)
