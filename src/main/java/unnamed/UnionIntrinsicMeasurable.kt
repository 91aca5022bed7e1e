/*
 * Combines two intrinsic size providers into one that answers each min and max width and height
 * query with the larger of the two results, so a layout fits both. Equality is structural over the
 * ordered pair.
 */
package unnamed

import kotlin.math.max

class UnionIntrinsicMeasurable(
    val first: IntrinsicSizeProvider,
    val second: IntrinsicSizeProvider
) : IntrinsicSizeProvider {
    /**
     * For example, min widths of 40 and 60 give 60.
     */
    override fun minIntrinsicWidth(density: ScreenDensity): Int =
        max(first.minIntrinsicWidth(density), second.minIntrinsicWidth(density))

    override fun minIntrinsicHeight(density: ScreenDensity, direction: LayoutDirectionValue): Int =
        max(first.minIntrinsicHeight(density, direction), second.minIntrinsicHeight(density, direction))

    override fun maxIntrinsicWidth(density: ScreenDensity): Int =
        max(first.maxIntrinsicWidth(density), second.maxIntrinsicWidth(density))

    override fun maxIntrinsicHeight(density: ScreenDensity, direction: LayoutDirectionValue): Int =
        max(first.maxIntrinsicHeight(density, direction), second.maxIntrinsicHeight(density, direction))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnionIntrinsicMeasurable) return false
        return other.first == first && other.second == second
    }

    /**
     * Weighting second by 31 means swapping the pair usually changes the hash, consistent with
     * equals treating order as significant.
     */
    override fun hashCode(): Int = first.hashCode() + second.hashCode() * 31

    override fun toString(): String = "($first \u222a $second)"
}
