package unnamed

import androidx.compose.ui.graphics.Color

/**
 * A class to hold the different colors of the handles and background of a selection.
 */
class SelectionColors(
    /** The color of the selection handle. */
    val selectionHandleColor: Color,
    /** The color of the selection background. */
    val selectionBackgroundColor: Color,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionColors) return false

        if (selectionHandleColor != other.selectionHandleColor) return false
        if (selectionBackgroundColor != other.selectionBackgroundColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selectionHandleColor.hashCode()
        // Both colors feed the hash, as they do in equals, so equal instances always hash equally.
        result = 31 * result + selectionBackgroundColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectionColors(" +
            "selectionHandleColor=$selectionHandleColor, " +
            "selectionBackgroundColor=$selectionBackgroundColor" +
            ")"
    }
}
