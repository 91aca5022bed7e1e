/*
 * Wraps a message with a required type; an empty type throws IllegalArgumentException at
 * construction.
 */
package unnamed

class TypedText @JvmOverloads constructor(
    override val type: String,
    message: CharSequence? = null
): t01(type, message) {
    init { require(type.isNotEmpty()) { "type must not be empty" } }
}
