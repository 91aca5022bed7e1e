package unnamed

/** Null-safe reads: a missing value becomes the type's empty value ("", 0, false) or the given default. */
fun String?.ifNull(): String = this ?: ""

fun String?.ifNull(default: String): String = this ?: default

fun Int?.ifNull(): Int = this ?: 0

fun Long?.ifNull(): Long = this ?: 0L

fun Float?.ifNull(): Float = this ?: 0f

fun Double?.ifNull(): Double = this ?: 0.0

fun Boolean?.ifNull(): Boolean = this ?: false

fun <T> T?.ifNull(default: T): T = this ?: default

fun String?.nullSafety(): String = this ?: ""

/** The text to store or send for a value that may be missing ("" for none). */
fun String?.format(): String = this ?: ""

/** The same reads under the names the profile and security screens use. */
fun Boolean?.orFalse(): Boolean = this ?: false

fun String?.orDef(default: String): String = this ?: default

fun String?.nullToDef(): String = this ?: ""

fun Double?.orDoubleDefault(default: Double = 0.0): Double = this ?: default

fun CharSequence?.isEmptyOrNull(): Boolean = isNullOrEmpty()

fun CharSequence?.isBlankText(): Boolean = isNullOrBlank()

/** This text, or [fallback] when it is null or empty. */
fun String?.orFallback(fallback: String? = null): String = if (isNullOrEmpty()) fallback.orEmpty() else this
