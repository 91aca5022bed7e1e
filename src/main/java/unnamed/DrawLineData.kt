package unnamed

/**
 * The style of a drawn chart line: its colour, fill colour, width in pixels, dash style (a
 * [LineStyles] number) and whether it is locked against dragging.
 */
data class DrawLineData(
    var color: Int = 0,
    var fillColor: Int = 0,
    var lineWidth: Int = 0,
    var lineStyle: Int = LineStyles.LineStyle3.number,
    var locked: Boolean = false,
    /** The tool that drew it (a [DrawType] code). */
    var type: Int = DrawType.TrendLine.code
)
