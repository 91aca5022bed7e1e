package cn.com.torrovo.data.discover

import androidx.annotation.Keep

/**
 * Same obj shape as ChatRecord, reusing its nested ChartMessage rather than a copy.
 */
@Keep
data class Data(
    val obj: List<ChatRecord.ChartMessage>
)
