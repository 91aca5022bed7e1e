/*
 * Treats two values as equivalent exactly when Kotlin's == finds them equal.
 */
package unnamed

internal object StructuralEqualityPolicy : EqualityPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = a == b
    override fun toString() = "StructuralEqualityPolicy"
}
