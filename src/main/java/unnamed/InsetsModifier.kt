/*
 * Wraps a child's measurement so that a configured horizontal or vertical size acts as a floor. In
 * measure, the floor only replaces an incoming minimum of zero, and the child is placed at the
 * origin with its own measured size. The four intrinsic queries pass through to the child and
 * raise its answer to the floor whenever that axis is set.
 */
package unnamed

class InsetsModifier(
    var horizontal: Dp,
    var vertical: Dp
) : LayoutModifierNode, Modifier.Node() {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // A minimum is only applied when set and the incoming minimum is zero
        val finalMinWidth = if (horizontal != Dp.Unspecified && constraints.minWidth == 0)
            horizontal.roundToPx().coerceAtMost(constraints.maxWidth).coerceAtLeast(0)
        else constraints.minWidth

        val finalMinHeight = if (vertical != Dp.Unspecified && constraints.minHeight == 0)
            vertical.roundToPx().coerceAtMost(constraints.maxHeight).coerceAtLeast(0)
        else constraints.minHeight

        // Only the minimums change, so the child can never be measured larger than the parent
        // allows.
        val placeable = measurable.measure(
            Constraints(
                finalMinWidth,
                constraints.maxWidth,
                finalMinHeight,
                constraints.maxHeight
            )
        )

        return layout(
            placeable.width,
            placeable.height
        ) {
            placeable.place(0, 0)
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val intrinsicSize = measurable.minIntrinsicWidth(height)
        // Unlike measure, this floor is not clamped to any incoming bound, and it applies even
        // when the child reports a larger value.
        val minSize = if (horizontal == Dp.Unspecified) 0 else horizontal.roundToPx()
        return intrinsicSize.coerceAtLeast(minSize)
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val intrinsicSize = measurable.minIntrinsicHeight(width)
        val minSize = if (vertical == Dp.Unspecified) 0 else vertical.roundToPx()
        return intrinsicSize.coerceAtLeast(minSize)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val intrinsicSize = measurable.maxIntrinsicHeight(width)
        val minSize = if (vertical == Dp.Unspecified) 0 else vertical.roundToPx()
        return intrinsicSize.coerceAtLeast(minSize)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val intrinsicSize = measurable.maxIntrinsicWidth(height)
        val minSize = if (horizontal == Dp.Unspecified) 0 else horizontal.roundToPx()
        return intrinsicSize.coerceAtLeast(minSize)
    }
}
