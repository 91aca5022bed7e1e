package unnamed

/**
 * What the K-line chart keys its indicator renderers and parameters by: a main (price-area)
 * indicator or a sub (own pane) indicator.
 */
interface ChildDrawKey {
    /** The indicator's name as the chart and its pickers show it. */
    val showName: String
}
