package unnamed

/**
 * Fallbacks for values that may be missing from a response or an order.
 */
object NullDefaults {

    /** [value], or "" when it is null. */
    @JvmStatic
    fun ifNull(value: String?): String = value ?: ""

    /** [value], or [default] when it is null. */
    @JvmStatic
    fun ifNullFloat(value: Float?, default: Float): Float = value ?: default
}
