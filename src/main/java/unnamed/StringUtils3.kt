package unnamed

/** Null-safe text checks in the call form the screens use (`StringUtils3.isEmpty(text)`). */
object StringUtils3 {

    @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic fun isEmptyText(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic fun isNullOrEmptyN(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic fun hasContent(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** Blank: empty or only whitespace. */
    @JvmStatic fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic fun isBlankString(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic fun trim(text: CharSequence?): CharSequence = text?.trim() ?: ""

    @JvmStatic
    @JvmOverloads
    fun contains(text: CharSequence?, other: CharSequence?, ignoreCase: Boolean = false): Boolean =
        text != null && other != null && text.contains(other, ignoreCase)

    @JvmStatic fun indexOf(text: CharSequence?, other: String): Int = text?.indexOf(other) ?: -1

    /** [text] grouped by [separator] ([String.formatBySeparator]), or null for null. */
    @JvmStatic fun formatBySeparator(text: String?, separator: String): String? = text?.formatBySeparator(separator)
}

/** Whether this text holds [other]. */
fun CharSequence.containsText(other: CharSequence): Boolean = contains(other)

/** Whether [text] is null or empty. */
fun isEmptyText(text: CharSequence?): Boolean = StringUtils3.isEmptyText(text)
