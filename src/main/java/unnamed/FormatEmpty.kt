package unnamed

/** This text, or "" for null. */
fun String?.formatEmpty(): String = this ?: ""
