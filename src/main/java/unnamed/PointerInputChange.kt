/*
 * Describes one pointer's current and previous sample: id, uptime, a position packed into a Long,
 * pressed state and pressure, plus an optional history list and a timestamp. Consumption is kept
 * in a mutable BooleanPair rather than in fields. Copies made through copyInternal or copy reuse
 * that same pair object, so calling consume() on any copy marks the original and all its copies as
 * consumed. The primary constructor leaves history empty and timestamp at its default. The
 * secondary constructor, which copyInternal uses, sets both.
 */
package unnamed

class PointerInputChange(
    val pointerId: Long,
    val uptimeMillis: Long,
    val position: Long,
    val pressed: Boolean,
    val pressure: Float,
    val previousUptimeMillis: Long,
    val previousPosition: Long,
    val previousPressed: Boolean,
    isConsumed: Boolean,
    val type: Int = PointerKind.defaultKind(),
    val scrollDelta: Long = PackedOffset.defaultOffset(),
) {
    /**
     * Both flags start from the constructor argument: isConsumed=false gives BooleanPair(false,
     * false), and isConsumed then reads false until consume() is called.
     */
    private var consumptionState: BooleanPair = BooleanPair(isConsumed, isConsumed)
    /**
     * Defaults to the PackedOffset default value. Only the secondary constructor overwrites it.
     */
    var timestamp: Long = PackedOffset.defaultOffset()
    /**
     * Null means no history was supplied; the historical getter turns that into an empty list.
     */
    private var historicalChanges: List<Any?>? = null

    /**
     * The primary constructor runs first and builds the consumption pair from isConsumed. History
     * and timestamp are assigned only after that.
     */
    constructor(
        pointerId: Long,
        uptimeMillis: Long,
        position: Long,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Long,
        previousPressed: Boolean,
        isConsumed: Boolean,
        type: Int,
        historical: List<Any?>,
        scrollDelta: Long,
        timestamp: Long,
    ) : this(
        pointerId, uptimeMillis, position, pressed, pressure,
        previousUptimeMillis, previousPosition, previousPressed,
        isConsumed, type, scrollDelta
    ) {
        this.historicalChanges = historical
        this.timestamp = timestamp
    }

    val historical: List<Any?>
        get() = historicalChanges ?: emptyList()

    /**
     * True if either flag is set. No method in this class clears a flag once it is set.
     */
    val isConsumed: Boolean
        get() = consumptionState.secondary || consumptionState.primary

    fun consume() {
        consumptionState.secondary = true
        consumptionState.primary = true
    }

    /**
     * Every field can be overridden through a parameter, but the consumption state cannot be: the
     * copy always shares this change's pair.
     */
    fun copyInternal(
        pointerId: Long = this.pointerId,
        uptimeMillis: Long = this.uptimeMillis,
        position: Long = this.position,
        timestamp: Long = this.timestamp,
        pressed: Boolean = this.pressed,
        pressure: Float = this.pressure,
        previousUptimeMillis: Long = this.previousUptimeMillis,
        previousPosition: Long = this.previousPosition,
        previousPressed: Boolean = this.previousPressed,
        type: Int = this.type,
        historical: List<Any?> = this.historical,
        scrollDelta: Long = this.scrollDelta,
    ): PointerInputChange {
        // The false passed for isConsumed only builds a pair that is replaced on the next
        // statement. For example, copying a consumed change still yields isConsumed == true.
        val copy = PointerInputChange(
            pointerId, uptimeMillis, position, pressed, pressure,
            previousUptimeMillis, previousPosition, previousPressed,
            false, type, historical, scrollDelta, timestamp
        )
        // The copy shares the consumption state with this change
        copy.consumptionState = consumptionState
        return copy
    }

    /**
     * Unlike copyInternal, history has no default here and must always be passed. Pressure and
     * timestamp are always taken from this change.
     */
    fun copy(
        pointerId: Long = this.pointerId,
        uptimeMillis: Long = this.uptimeMillis,
        position: Long = this.position,
        pressed: Boolean = this.pressed,
        previousUptimeMillis: Long = this.previousUptimeMillis,
        previousPosition: Long = this.previousPosition,
        previousPressed: Boolean = this.previousPressed,
        type: Int = this.type,
        historical: List<Any?>,
        scrollDelta: Long = this.scrollDelta,
    ): PointerInputChange = copyInternal(
        pointerId = pointerId,
        uptimeMillis = uptimeMillis,
        position = position,
        pressed = pressed,
        pressure = this.pressure,
        previousUptimeMillis = previousUptimeMillis,
        previousPosition = previousPosition,
        previousPressed = previousPressed,
        type = type,
        historical = historical,
        scrollDelta = scrollDelta,
    )

    /**
     * Id, positions, type and scroll delta are rendered by their helper describe functions instead
     * of as raw Long or Int values.
     */
    override fun toString(): String =
        "PointerInputChange(id=" + PointerIdentifier.describe(pointerId) +
            ", uptimeMillis=" + uptimeMillis +
            ", position=" + PackedOffset.describe(position) +
            ", pressed=" + pressed +
            ", pressure=" + pressure +
            ", previousUptimeMillis=" + previousUptimeMillis +
            ", previousPosition=" + PackedOffset.describe(previousPosition) +
            ", previousPressed=" + previousPressed +
            ", isConsumed=" + isConsumed +
            ", type=" + PointerKind.describe(type) +
            ", historical=" + historical +
            ",scrollDelta=" + PackedOffset.describe(scrollDelta) + ")"
}
