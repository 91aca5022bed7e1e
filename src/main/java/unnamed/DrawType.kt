package unnamed

/** The drawing tools of the K-line chart; code is what a stored drawing keeps as its type. */
enum class DrawType(val code: Int) {
    TrendLine(0),
    ExtendTrendLine(1),
    Ray(2),
    HorizontalStraightLine(3),
    ParallelLine(4),
    VerticalSegment(5),
    PriceLine(6),
    ThreeWaves(7),
    FiveWaves(8),
    Rect(9),
    Fibonacci(10),
    Bezier(11),
    Highlighter(12);

    companion object {
        /** The tool stored under [code]; an unknown code is read as a trend line. */
        @JvmStatic
        fun fromCode(code: Int?): DrawType = entries.firstOrNull { it.code == code } ?: TrendLine
    }
}
