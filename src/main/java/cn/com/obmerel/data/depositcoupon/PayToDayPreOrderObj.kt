/*
 * Holds the pre-order content, its data type and an order number, all nullable.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

@Keep
data class PayToDayPreOrderObj(
    var content: String?,
    var dataType: String?,
    var orderNum: String?
)
