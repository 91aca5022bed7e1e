package unnamed

/**
 * One row of the line pickers: its icon, its place in the list, and either a width in pixels
 * (the solid lines) or a dash style (the dashed ones).
 */
data class LineStyleItem(
    val iconResId: Int,
    val position: Int,
    val width: Int = 0,
    val lineStyle: LineStyles? = null,
)
