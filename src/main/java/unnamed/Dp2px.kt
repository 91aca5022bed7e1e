package unnamed

/** This many dp in pixels on the current screen. */
fun Number.dp2px(): Int = DimensionUtils.dp2px(this)
