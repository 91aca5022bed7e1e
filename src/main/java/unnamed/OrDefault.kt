package unnamed

/** Null-safe reads under the other name the screens use (see [ifNull]). */
fun String?.orDefault(): String = this ?: ""

@JvmName("stringOrDefault")
fun String?.orDefault(default: String): String = this ?: default

fun Int?.orDefault(): Int = this ?: 0

fun Long?.orDefault(): Long = this ?: 0L

fun Float?.orDefault(): Float = this ?: 0f

fun Double?.orDefault(): Double = this ?: 0.0

fun Boolean?.orDefault(): Boolean = this ?: false

fun <T> T?.orDefault(default: T): T = this ?: default

/** A whole-number percentage sent as a decimal (e.g. a copy's stop loss 40.0), or the default when it is null. */
fun Double?.orDefault(default: Int): Int = this?.toInt() ?: default

/** The value, or the default when it is null or empty. */
fun orDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value

/** The value, or "" when it is null. */
fun orEmpty(value: String?): String = value ?: ""

/** Whether the text is null or empty. */
fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
