/*
 * Generic wrapper that holds a nullable list of items of type T.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

@Keep
data class HistoryListBaseBean<T>(
    var list : ArrayList<T>?
)
