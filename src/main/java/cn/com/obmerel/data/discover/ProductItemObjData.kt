/*
 * Groups three optional lists; each defaults to null rather than an empty list.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class ProductItemObjData(
    val finIndex: List<CalendarObjFinindex>? = null,
    val productNews: List<ProductNewData>? = null,
    val reuterNews: List<ReutersObj>? = null,
)
