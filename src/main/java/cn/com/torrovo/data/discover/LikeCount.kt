/*
 * Wraps a single non-null Long count in the obj field.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class LikeCount(
    val obj: Long
)
