package unnamed

/** The plain text checks of the Kotlin library in a form Java code can call. */
object StringUtil {
    @JvmStatic fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()
    @JvmStatic fun trim(value: String?): String = value?.trim().orEmpty()
    @JvmStatic fun contains(value: CharSequence?, other: CharSequence): Boolean = value?.contains(other) == true
    @JvmStatic fun indexOf(value: String?, other: String): Int = value?.indexOf(other) ?: -1
    /** The whole number in [value], or [default] when there is none. */
    @JvmStatic fun toInt(value: String?, default: Int): Int = value?.trim()?.toIntOrNull() ?: default
}
