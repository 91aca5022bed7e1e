/*
 * Wraps one nullable Obj value and, unlike several neighbours, does not extend BaseBean.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class LiveHistoryData(
    val obj: Obj?
)
