/*
 * Extends BaseBean with a single non-null Data value named data.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class HistoryMessageData(
    val data: Data
): BaseBean()
