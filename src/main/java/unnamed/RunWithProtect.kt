package unnamed

/** Runs [block], logging instead of throwing when it fails (a request set up from a callback). */
inline fun runWithProtect(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Logger.d("runWithProtect", "failed: $e")
    }
}
