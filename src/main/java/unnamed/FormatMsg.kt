package unnamed

/** A server message as the screens show it: no message is an empty text, not "null". */
fun formatMsg(msg: String?): String = msg?.trim().orEmpty()
