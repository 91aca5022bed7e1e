/*
 * Record with a nullable userId, name and integer type, any of which may be absent.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class CouponOutDateObj(
    var userId: String?,
    var name: String?,
    var type: Int?
)
