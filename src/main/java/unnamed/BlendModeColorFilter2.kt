package unnamed

import android.graphics.ColorFilter

/**
 * Color filter that combines [color] with the drawn content using [blendMode].
 */
class BlendModeColorFilter(
    val color: Long,
    val blendMode: Int,
    filter: ColorFilter
) : R00(filter) {

    /**
     * Builds the wrapped platform filter from color and blendMode through Kb.a.
     */
    constructor(color: Long, blendMode: Int) : this(color, blendMode, Kb.a(color, blendMode))

    /**
     * Equality compares only color and blendMode, never the wrapped filter. hashCode uses the same
     * two fields, so both stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlendModeColorFilter) return false

        if (!N00.n(color, other.color)) return false
        if (!Sz.E(blendMode, other.blendMode)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = N00.t(color)
        result = 31 * result + Sz.F(blendMode)
        return result
    }

    override fun toString(): String {
        return "BlendModeColorFilter(color=${N00.u(color)}, " +
                "blendMode=${Sz.G(blendMode)})"
    }
}
