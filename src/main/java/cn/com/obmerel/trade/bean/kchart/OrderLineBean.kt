/*
 * Order fields are nullable strings; digits is the only non-null field, defaulting to 2.
 */
package cn.com.obmerel.trade.bean.kchart

import androidx.annotation.Keep

@Keep
data class OrderLineBean(
    var orderNo: String? = null,
    var orderLots: String? = null,
    var orderPrice: String? = null,
    var orderType: String? = null,
    var digits: Int = 2
)
