/*
 * Wraps an Int input flag for touch or keyboard in an inline value class, whose toString names the
 * flag or returns Error for any other value.
 */
package unnamed

@JvmInline
value class InputType(val value: Int) {
    companion object {
        val Touch = InputType(0x01)
        val Keyboard = InputType(0x02)
    }

    override fun toString(): String {
        return when (this) {
            Touch -> {
                "Touch"
            }
            Keyboard -> {
                "Keyboard"
            }
            else -> {
                "Error"
            }
        }
    }
}
