/*
 * Extends BaseBean with nullable paging counters and an OrderHistoryObj payload; every field
 * defaults to null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class OrderHistoryBean(
    var count: Int? = null,
    var pageNo: Int? = null,
    var pageSize: Int? = null,
    var pageCount: Int? = null,
    var obj: OrderHistoryObj? = null,
) : BaseBean()
