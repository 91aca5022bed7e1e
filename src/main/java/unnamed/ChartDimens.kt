package unnamed

/** The gaps of the indicator panes' title rows, in pixels. */
object ChartDimens {
    /** Between one value and the next on a row. */
    @JvmField val TEXT_GAP: Float = DimensionUtils.dpToPx(8f)
    @JvmField val itemSpacing: Float = DimensionUtils.dpToPx(8f)
    /** Where a wrapped row starts. */
    @JvmField val textStartX: Float = DimensionUtils.dpToPx(4f)
}
