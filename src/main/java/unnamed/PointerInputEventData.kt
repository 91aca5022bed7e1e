/*
 * Immutable record of one pointer's state in an input event: identity, timing, positions,
 * pressure, type, history and scroll delta.
 */
package unnamed

data class PointerInputEventData(
    val id: PointerId,
    val uptime: Long,
    val positionOnScreen: Offset,
    val position: Offset,
    val down: Boolean,
    val pressure: Float,
    val type: PointerType,
    val issuesEnterExit: Boolean,
    val historical: List<*>,
    val scrollDelta: Offset,
    val originalEventPosition: Offset
)
