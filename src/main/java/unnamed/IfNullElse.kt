package unnamed

/** The value, or [default] when it is null. */
fun <T> T?.ifNullElse(default: T): T = this ?: default

/** An Int that is null counts as [default] (0 unless given). */
fun Int?.ifNullValue(default: Int = 0): Int = this ?: default

fun Int?.ifNullDefault(default: Int = 0): Int = this ?: default

/** Text that is null counts as [default] ("" unless given). */
fun CharSequence?.ifNullText(default: String = ""): CharSequence = this ?: default

fun String?.ifNullText(default: String = ""): String = this ?: default

