/*
 * Data class whose non-null obj carries a Long count, stored as a primitive long.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class LikeCount(val obj: Long)
