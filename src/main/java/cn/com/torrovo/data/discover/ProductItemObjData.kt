/*
 * Groups three optional lists. Each defaults to null, so any of them can be left out when
 * constructing.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class ProductItemObjData(
    val finIndex: List<CalendarObjFinindex>? = null,
    val productNews: List<NewsLetterObjData>? = null,
    val reuterNews: List<ReutersObj>? = null
)
