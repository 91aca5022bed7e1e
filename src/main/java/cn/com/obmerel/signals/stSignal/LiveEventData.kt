/*
 * Holds a live id, an integer type and an integer isInner value.
 */
package cn.com.obmerel.signals.stSignal

import androidx.annotation.Keep

@Keep
data class LiveEventData(
    var liveId: Long,

    /**
     * 类型
     */
    var type: Int,

    var isInner: Int
)
