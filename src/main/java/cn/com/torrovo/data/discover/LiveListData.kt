/*
 * Holds a non-null, mutable list of Row entries under obj.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class LiveListData(
    val obj: MutableList<Row>
)
