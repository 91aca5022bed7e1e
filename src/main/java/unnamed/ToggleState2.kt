package unnamed

internal class ToggleState2(
    val enabled: Boolean = false,
    val count: Int = 0
) {
    /**
     * DEFAULT is one shared instance: disabled, with a count of zero.
     */
    companion object {
        /**
         * The default value of a [ToggleState2].
         */
        val DEFAULT = ToggleState2()
    }
}
