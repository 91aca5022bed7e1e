/*
 * Holds one product news entry; only id is nullable, so other fields need values.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class ProductNewData(
    val id: String?,
    val relateItem: String,
    val title: String,
    val intro: String,
    val trend: Int,
    val pubDate: String,
    val pubTime: String,
    val views: String,
    val img: String
)
