/*
 * Holds optional background and dot color values for a typing indicator cell, both null by
 * default.
 */
package unnamed

internal data class TypingIndicatorCellState(
    val backgroundColor: Int? = null,
    val dotColor: Int? = null
)
