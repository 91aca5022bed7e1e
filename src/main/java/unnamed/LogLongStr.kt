package unnamed

/** Debug-logs a message too long for one log line (logcat cuts lines near 4,000 characters) in pieces. */
fun logLongStr(msg: String?, tag: String = "LogLongStr") {
    val text = msg ?: "null"
    text.chunked(3000).forEach { Logger.d(tag, it) }
}
