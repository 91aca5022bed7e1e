package unnamed

/** Whole pixels for a size in dp. */
val Int.dp: Int get() = DimensionUtils.dp2px(this)

/** Pixels for a size in dp. */
val Float.dp: Float get() = DimensionUtils.dpToPx(this)

/** Whole pixels for a size in dp given as a Double (0.5.dp: a hairline). */
val Double.dp: Int get() = DimensionUtils.dp2px(this)

/** Whole pixels for a size in dp, as a call. */
fun Int.toDp(): Int = DimensionUtils.dp2px(this)
