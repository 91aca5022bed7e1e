package unnamed

/** The kinds of chart the older chart view draws; the order screen's is the time-sharing chart. */
enum class ChartType {
    TIME_CHART,
}
