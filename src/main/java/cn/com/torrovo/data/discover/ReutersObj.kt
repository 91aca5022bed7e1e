/*
 * Describes one news item. Every field has a default, so it can be built with no arguments.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

/**
 * view is the only non-nullable field and starts at 0.
 */
@Keep
data class ReutersObj(
    val id: String? = null,
    val newsThumbnail: String? = null,
    val newsHeadline: String? = null,
    val newsDateTime: String? = null,
    val newsContent: String? = null,
    val newsSourceName: String? = null,
    val newsEpochTime: Long? = null,
    val view: Int = 0
)
