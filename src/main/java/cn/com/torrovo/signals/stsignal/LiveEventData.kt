/*
 * Mutable holder of a live id with integer type and isInner values; @Keep stops shrinkers removing
 * or renaming it.
 */
package cn.com.torrovo.signals.stsignal

import androidx.annotation.Keep

@Keep
data class LiveEventData(
    var liveId: Long,
    var type: Int,
    var isInner: Int,
)
