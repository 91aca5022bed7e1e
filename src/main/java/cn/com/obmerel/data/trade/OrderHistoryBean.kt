/*
 * Holds one page of order history: paging counts, plus the order data in obj.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class OrderHistoryBean(
    var count: Int? = null,
    var pageNo: Int? = null,
    var pageSize: Int? = null,
    var pageCount: Int? = null,
    var obj: OrderHistoryObj? = null
) : BaseBean()
