package unnamed

/** True for null and for empty text. */
fun String?.isNSEmpty(): Boolean = isNullOrEmpty()
