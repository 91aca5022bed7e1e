/*
 * Wraps one nullable Obj; callers must handle a missing payload.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class HistoryData(
    val obj:Obj?
)
