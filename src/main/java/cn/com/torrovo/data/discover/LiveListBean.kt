/*
 * Wraps a non-null list of Row items in the obj field.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class LiveListBean(
    val obj: List<Row>
)
