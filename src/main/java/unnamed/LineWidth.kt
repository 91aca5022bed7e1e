package unnamed

/** The widths an indicator line can be drawn with, in dp (the indicator settings' thin/medium/thick). */
enum class LineWidth(val dp: Int) {
    THIN(1),
    MEDIUM(2),
    THICK(3);

    companion object {
        /** The width of [dp] dp; widths between the steps take the next thinner one. */
        @JvmStatic
        fun of(dp: Int): LineWidth = entries.lastOrNull { it.dp <= dp } ?: THIN
    }
}

/** The line width of [width] dp, as the indicator options store it. */
fun dp(width: Int): LineWidth = LineWidth.of(width)
