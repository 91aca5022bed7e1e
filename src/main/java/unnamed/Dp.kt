package unnamed

/** Whole pixels for a size in dp. */
val Int.dp: Int get() = DimensionUtils.dp(this)

/** Pixels for a size in dp. */
val Float.dp: Float get() = DimensionUtils.dpToPx(this)
