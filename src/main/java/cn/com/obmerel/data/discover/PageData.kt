/*
 * Paging counts plus an optional ReutersObj list, with every property defaulting to null.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class PageData(

    val pageNum: Int? = null,
    val pageSize: Int? = null,
    val pages: Int? = null,
    val totals: Int? = null,
    val datas: List<ReutersObj>? = null

)
