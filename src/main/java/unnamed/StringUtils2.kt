package unnamed

/** Null-safe string checks. */
object StringUtils2 {
    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun equals(a: String?, b: String?, ignoreCase: Boolean = false): Boolean = a.equals(b, ignoreCase)

    @JvmStatic
    fun contains(s: CharSequence?, other: CharSequence?, ignoreCase: Boolean = false): Boolean =
        s != null && other != null && s.contains(other, ignoreCase)
}

/** [s], or "" when it is null. */
fun nullToEmpty(s: String?): String = s ?: ""

/** [s], or [default] when it is null. */
fun nullToDefault(s: String?, default: String): String = s ?: default

/** This text, or [default] when it is null or empty ([StringUtils.valueOrDefault]). */
fun String?.valueOrDefault(default: String): String = StringUtils.valueOrDefault(this, default)
