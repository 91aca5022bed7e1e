/*
 * Each side is computed on demand by subtracting the subtrahend's value from the minuend's for the
 * same density and layout direction, never going below zero. Equality, hashing and toString are
 * all built from the two operands.
 */
package unnamed

/**
 * An [Insets] implementation used to compute the difference of two other [Insets].
 */
private class InsetsDifference(
    private val minuend: Insets,
    private val subtrahend: Insets
) : Insets {

    /**
     * Because of the clamping, top 10 minus 24 gives 0 rather than -14.
     */
    override fun top(density: Density): Int =
        (minuend.top(density) - subtrahend.top(density)).coerceAtLeast(0)

    override fun left(density: Density, layoutDirection: LayoutDirection): Int =
        (minuend.left(density, layoutDirection) - subtrahend.left(density, layoutDirection))
            .coerceAtLeast(0)

    override fun bottom(density: Density): Int =
        (minuend.bottom(density) - subtrahend.bottom(density)).coerceAtLeast(0)

    override fun right(density: Density, layoutDirection: LayoutDirection): Int =
        (minuend.right(density, layoutDirection) - subtrahend.right(density, layoutDirection))
            .coerceAtLeast(0)

    /**
     * Operand order matters, so a minus b is not equal to b minus a.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsDifference) return false
        return other.minuend == minuend && other.subtrahend == subtrahend
    }

    override fun hashCode(): Int = 31 * minuend.hashCode() + subtrahend.hashCode()

    override fun toString(): String = "($minuend - $subtrahend)"
}
