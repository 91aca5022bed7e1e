package unnamed

/** The text of a value, or "" for null (as sent in tracking properties and shown in labels). */
fun Any?.safeString(): String = this?.toString() ?: ""
