package unnamed

/** The whole number in this text ("12.9" gives 12), or [default] when it is empty or not a number. */
fun String?.toIntOrDefault(default: Int = 0): Int = NumberUtil.toIntOrDefault(this, default)

fun Number?.toIntOrDefault(default: Int = 0): Int = this?.toInt() ?: default

fun String?.toLongOrDefault(default: Long = 0L): Long = NumberUtil.toLongOrDefault(this, default)

/** The text as a whole number once trimmed, or 0 when it is empty or not one ([StringUtils.toIntSafe]). */
fun String?.toIntSafe(): Int = StringUtils.toIntSafe(this)
