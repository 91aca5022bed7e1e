package unnamed

object StringHelper {

    const val LINE_BREAK = "\n"

    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** [text] trimmed, with each run of whitespace inside it written as [separator]. */
    @JvmStatic
    fun formatText(text: String?, separator: String): String? =
        text?.trim()?.split(Regex("\\s+"))?.joinToString(separator)

    /** The same as [formatText], under the name the history screens use. */
    @JvmStatic
    fun toDisplayText(text: String?, separator: String): String? = formatText(text, separator)

    /** Copies [text] to the clipboard and shows [toast] ([ClipboardUtil]). */
    @JvmStatic
    fun copyText(text: String?, toast: String?) = ClipboardUtil.copyText(text, toast)
}
