/*
 * Describes a shimmer as a radial highlight anchored at the top-left corner, together with an
 * alpha curve over the animation's progress. The caller uses createBrush and computeAlpha
 * separately on each frame. Equality and hashing cover all three properties.
 */
package unnamed

/**
 * [ShimmerSpec] 的实现，持有高光颜色、动画配置以及最大透明度对应的进度。
 *
 * @property highlightColor 高光的基准色。
 * @property animationSpec 动画配置。
 * @property progressForMaxAlpha 高光达到最大透明度时的进度（0f~1f）。
 */
class ShimmerBrushSpec(
    val highlightColor: Long,
    override val animationSpec: AnimSpec,
    val progressForMaxAlpha: Float
) : ShimmerSpec {

    /**
     * 生成以左上角为圆心的径向渐变高光画刷，
     * 颜色由透明过渡到高光色再回到透明，半径随进度增大。
     */
    override fun createBrush(
        targetValue: Float,
        size: Long
    ): PaintBrush {
        val center = PackedOffset.of(0f, 0f)
        // The radius is twice the longer side times targetValue. For a 100x40 size at 0.5, that
        // gives 100. The floor of 0.01 keeps the radius positive when targetValue is 0 or
        // negative.
        val maxDim = (maxOf(PackedSize2.getHeight(size), PackedSize2.getWidth(size)) * targetValue * 2)
            .coerceAtLeast(0.01f)
        return PaintBrush.radialGradient(
            CollectionUtils.listOf(
                arrayOf(
                    Color2.boxColor(Color2.copy(highlightColor, alpha = 0f)),
                    Color2.boxColor(highlightColor),
                    Color2.boxColor(Color2.copy(highlightColor, alpha = 0f))
                )
            ),
            center,
            maxDim
        )
    }

    /**
     * 根据进度计算透明度：先由 0 渐变到 1，超过 progressForMaxAlpha 后再渐变回 0。
     */
    override fun computeAlpha(progress: Float): Float {
        val maxProgress = progressForMaxAlpha
        return if (progress <= maxProgress) {
            // With progressForMaxAlpha 0.25, a progress of 0.125 gives 0.5 on the way up. A
            // progress of 0.625 gives 1 − (0.625 − 0.25) / 0.75 = 0.5 on the way down, and 1 gives
            // 0.
            Interpolation.lerp(0f, 1f, progress / maxProgress)
        } else {
            Interpolation.lerp(1f, 0f, (progress - maxProgress) / (1f - maxProgress))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShimmerBrushSpec) return false
        return Color2.equalsValues(highlightColor, other.highlightColor) &&
                animationSpec == other.animationSpec &&
                progressForMaxAlpha.compareTo(other.progressForMaxAlpha) == 0
    }

    override fun hashCode(): Int {
        var result = Color2.hashCodeImpl(highlightColor)
        result = 31 * result + animationSpec.hashCode()
        result = 31 * result + progressForMaxAlpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shimmer(highlightColor=${Color2.toStringImpl(highlightColor)}, " +
                "animationSpec=$animationSpec, progressForMaxAlpha=$progressForMaxAlpha)"
    }
}
