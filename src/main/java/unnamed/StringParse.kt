package unnamed

/** This text as an Int, 0 when it is none. */
fun String?.parseInt(): Int = parseIntOrDefault()
