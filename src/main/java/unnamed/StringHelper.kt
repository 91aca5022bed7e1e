package unnamed

object StringHelper {

    /** [text] trimmed, with each run of whitespace inside it written as [separator]. */
    @JvmStatic
    fun formatText(text: String?, separator: String): String? =
        text?.trim()?.split(Regex("\\s+"))?.joinToString(separator)
}
