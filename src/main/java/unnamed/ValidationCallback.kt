package unnamed

/** Told each time a verifiable input (field, drop-down, date picker) turns valid or invalid. */
interface ValidationCallback {
    fun onVerifyChanged(state: Boolean)
}
