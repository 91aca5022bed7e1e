/*
 * Holds whether a loading indicator shows and its color as an Int; the defaults are off and zero.
 */
package unnamed

data class LoadingIndicatorState(
    val showLoadingIndicator: Boolean = false,
    val indicatorColor: Int = 0
)
