package unnamed

/** The value, or zero when it is missing. */
fun String?.orZero(): String = if (isNullOrBlank()) "0" else this

fun Int?.orZero(): Int = this ?: 0

fun Double?.orZero(): Double = this ?: 0.0

/** A computed quote as a number, never below zero (a spread taken off a tiny price could go under it). */
fun String?.clampToMin(): Float = (this?.toFloatOrNull() ?: 0f).coerceAtLeast(0f)
