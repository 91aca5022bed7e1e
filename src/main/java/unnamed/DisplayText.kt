package unnamed

/** The line breaks of a (translated) text replaced by [replacement], to show it on one line. */
fun String.replaceText(replacement: String): String = replace(Regex("\\r?\\n"), replacement)

/** The text as shown: trimmed, each run of blanks made one [separator]. */
fun String.toDisplayText(separator: String = " "): String = trim().replace(Regex("\\s+"), separator)
