package unnamed

/** An area code such as "+44" or "+ 44" written as "+", [separator], then its digits. */
fun String?.formatAreaCode(separator: String): String? =
    this?.let { "+" + separator + it.trim().removePrefix("+").trim() }
