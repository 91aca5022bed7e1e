/*
 * Holds order fields as nullable strings, plus a digits count that defaults to 2.
 */
package cn.com.torrovo.trade.bean.kchart

import androidx.annotation.Keep

@Keep
data class OrderLineBean(
    var orderNo: String? = null,
    var orderLots: String? = null,
    var orderPrice: String? = null,
    var orderType: String? = null,
    var digits: Int = 2,
)
