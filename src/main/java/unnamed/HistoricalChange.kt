package unnamed

class HistoricalChange(
    val uptimeMillis: Long,
    val position: Bh2,
) {
    var relativeTime: Bh2 = Bh2.b.c()

    /**
     * This overrides the default relativeTime. Note that toString leaves relativeTime out.
     */
    constructor(uptimeMillis: Long, position: Bh2, relativeTime: Bh2) : this(uptimeMillis, position) {
        this.relativeTime = relativeTime
    }

    override fun toString(): String =
        "HistoricalChange(uptimeMillis=$uptimeMillis, position=$position)"
}
