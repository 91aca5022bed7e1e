package unnamed

object StringHelper {

    const val LINE_BREAK = "\n"

    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** [text] trimmed, with each run of whitespace inside it written as [separator]. */
    @JvmStatic
    fun formatText(text: String?, separator: String): String? =
        text?.trim()?.split(Regex("\\s+"))?.joinToString(separator)
}
