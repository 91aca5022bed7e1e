package unnamed

/** Takes a value from one of the screen's parts (a tapped item, say); what it returns goes back to the part. */
interface CallbackListener {
    fun callBack(t: Any?): Any?
}
