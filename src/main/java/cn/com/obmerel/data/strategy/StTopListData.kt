/*
 * Response wrapper on BaseBean holding a non-null mutable list of StTopBean entries.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StTopListData(
    var data: MutableList<StTopBean>
) : BaseBean()
