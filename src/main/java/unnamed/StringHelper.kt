package unnamed

object StringHelper {

    const val LINE_BREAK = "\n"

    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** [text] without the [chars] it ends with ("Price  " with " " gives "Price"). */
    @JvmStatic
    fun trimEnd(text: String?, chars: String): String? = text?.trimEnd(*chars.toCharArray())

    /** [text] with every [target] taken out ("Price (USD)" with " " gives "Price(USD)"). */
    @JvmStatic
    fun removeAll(text: String?, target: String): String? = text?.replace(target, "")

    /** [text] trimmed, with each run of whitespace inside it written as [separator]. */
    @JvmStatic
    fun formatText(text: String?, separator: String): String? =
        text?.trim()?.split(Regex("\\s+"))?.joinToString(separator)

    /** An amount with two decimals ("-1.5" gives "-1.50"); text that is no number stays as it is. */
    @JvmStatic
    fun formatAmount(amount: String?): String? =
        amount?.trim()?.toDoubleOrNull()?.let { formatNumber(it, 2, true) } ?: amount

    /** The parts of [text] between [separator]s trimmed and joined by [separator] again. */
    @JvmStatic
    fun formatParts(text: String?, separator: String): String? =
        text?.split(separator)?.joinToString(separator) { it.trim() }

    /** Copies [text] to the clipboard and shows [toast] ([ClipboardUtil]). */
    @JvmStatic
    fun copyText(text: String?, toast: String?) = ClipboardUtil.copyText(text, toast)
}
