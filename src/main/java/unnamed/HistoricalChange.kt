/*
 * Pairs a timestamp with a position; relativeTime stays Offset.Zero unless the three-argument
 * constructor sets it, and toString leaves it out.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

class HistoricalChange(
    val uptimeMillis: Long,
    val position: Offset,
) {
    var relativeTime: Offset = Offset.Zero

    constructor(uptimeMillis: Long, position: Offset, relativeTime: Offset) : this(uptimeMillis, position) {
        this.relativeTime = relativeTime
    }

    override fun toString(): String =
        "HistoricalChange(uptimeMillis=$uptimeMillis, position=$position)"
}
