/*
 * ValueHolder that keeps one fixed value and shows it in toString.
 */
package unnamed

internal data class StaticValueHolder(override val value: Any?) : ValueHolder {

    override fun toString(): String {
        return "StaticValueHolder(value=$value)"
    }
}
