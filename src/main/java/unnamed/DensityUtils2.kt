package unnamed

/** The K-line chart's sizes in pixels. */
object DensityUtils2 {
    /** The pixels of an indicator line [width]. */
    @JvmStatic
    fun dp2px(width: LineWidth): Int = DimensionUtils.dp2px(width.dp)
}
