package unnamed

/** This many dp in pixels, rounded (for sizes, margins and bounds). */
fun Int.dp2px(): Int = DimensionUtils.dp2px(this)

/** This many dp in pixels, exact (for text and stroke sizes). */
fun Float.dp2px(): Float = DimensionUtils.dpToPx(this)

fun Double.dp2px(): Float = DimensionUtils.dpToPx(this)

/** This many dp in pixels as a Float. */
fun Number.dpf2px(): Float = DimensionUtils.dpToPx(this)
