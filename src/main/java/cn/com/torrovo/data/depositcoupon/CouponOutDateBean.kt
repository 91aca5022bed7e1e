/*
 * Response bean extending BaseBean with a nullable CouponOutDateData payload.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class CouponOutDateBean(
    var data: CouponOutDateData?
): BaseBean()
