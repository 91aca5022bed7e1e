package unnamed

/**
 * One anchor of a drawing on the K-line chart: its place on the screen ([x], [y]) and what it
 * marks there, the candle's [time] and the price [value]. The drawings are stored as lists of them.
 */
data class ChartPoint(
    var x: Float = 0f,
    var y: Float = 0f,
    var time: String? = null,
    var value: Double = 0.0
)
