package unnamed

import kotlin.math.abs
import kotlin.math.min

/**
 * Represents 2D size.
 *
 * It is represented as a float pair within value class and could be unpacked to two floats
 */
@JvmInline
value class PackedSize2 private constructor(@PublishedApi internal val packedValue: Long) {
    /**
     * Unspecified holds NaN in both halves; because value class equality compares packedValue
     * bits, isUnspecified still matches it even though NaN never equals NaN as a float.
     */
    companion object {

        /**
         * Represents the Size with zero width and height.
         */
        val Zero = PackedSize2(SizePacking.pack(0f, 0f))

        /**
         * Represents the Size with unspecified width and height.
         */
        val Unspecified = PackedSize2(SizePacking.pack(Float.NaN, Float.NaN))
    }

    /**
     * The width component of the [PackedSize2].
     *
     * This can only be accessed if the [PackedSize2] is not [Unspecified]. This will result in an
     * [IllegalStateException] if it is.
     *
     */
    val width: Float
        get() = when {
            // Every dimension read, and so minDimension and isEmpty, throws on Unspecified.
            !isUnspecified -> {
                // width is stored in the upper 32 bits
                Float.fromBits((packedValue shr 32).toInt())
            }

            // cannot access unspecified size
            else -> throw IllegalStateException("Size is unspecified")
        }

    /**
     * The height component of the [PackedSize2].
     *
     * This can only be accessed if the [PackedSize2] is not [Unspecified]. This will result in an
     * [IllegalStateException] if it is.
     *
     */
    val height: Float
        get() = when {
            // For a 3f by 4f size, the upper 32 bits hold 3f and these lower bits hold 4f.
            !isUnspecified -> {
                // height is stored in the lower 32 bits
                Float.fromBits((packedValue and 0xffffffffL).toInt())
            }

            // cannot access unspecified size
            else -> throw IllegalStateException("Size is unspecified")
        }

    /**
     * The smallest dimension of the [PackedSize2], the minimum of [width] and [height].
     */
    val minDimension: Float get() = min(abs(height), abs(width))

    /**
     * Whether the [PackedSize2] is unspecified.
     *
     * This is the equivalent check to comparing to [Unspecified].
     *
     */
    val isUnspecified: Boolean get() = this == Unspecified

    /**
     * Whether this [PackedSize2] contains a zero dimension.
     */
    val isEmpty: Boolean get() = height <= 0f || width <= 0f

    /**
     * Checked first because reading width or height of Unspecified would throw.
     */
    override fun toString(): String {
        return if (this != Unspecified) {
            "Size(" + FloatFormatter.format(width, 1) + ", " + FloatFormatter.format(height, 1) + ")"
        } else {
            "Size.Unspecified"
        }
    }
}
