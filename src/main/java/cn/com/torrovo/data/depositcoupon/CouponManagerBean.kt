package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

/***
 *
 * 优惠券管理list
 */
@Keep
data class CouponManagerBean(
        var data: CouponManagerData
) : BaseBean()
