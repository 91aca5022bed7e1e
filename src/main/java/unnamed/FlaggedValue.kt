package unnamed

/**
 * A value paired with a flag; the flag defaults to true.
 */
interface FlaggedValue : WH3<Any?> {
    fun isFlagged(): Boolean

    /**
     * The flag is fixed at construction and never changes afterwards.
     */
    internal class FlaggedValueImpl(
        override val value: Any?,
        private val flagged: Boolean = true
    ) : FlaggedValue {
        override fun isFlagged(): Boolean {
            return flagged
        }
    }
}
