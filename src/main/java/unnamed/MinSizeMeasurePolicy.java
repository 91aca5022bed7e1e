/*
 * Measure step for a layout modifier. It measures the child with its minimum width and height
 * raised toward the size stored in a MinSizeState, lays out at exactly the child's size and places
 * it at the origin through PlaceLambda. The state is read on every measure, so updates to it
 * affect the next pass.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class MinSizeMeasurePolicy extends LambdaBase implements Function3 {
    final MinSizeState minSizeState;

    public MinSizeMeasurePolicy(MinSizeState minSizeState) {
        super(3);
        this.minSizeState = minSizeState;
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        return invoke_3p2s80s((MeasureScope2) first, (MeasureChildPolicy) second, ((Constraints) third).unbox_impl());
    }

    @NotNull
    public final MeasureResult invoke_3p2s80s(@NotNull MeasureScope2 measureScope, @NotNull MeasureChildPolicy measurable, long constraints) {
        androidx.compose.foundation.layout.n.b(Modifier.Companion, 0.0f, 0.0f, 3, null);
        long minSize = this.minSizeState.getMinSize();
        // Only the minimums change; the max bounds keep their incoming values. Example: a width
        // range of 0..500 with a min-size width of 120 gives minWidth 120, while 800 is clamped to
        // 500.
        final Placeable placeable = measurable.measure(Constraints.copy$default(constraints, kotlin.ranges.RangesKt.coerceIn(IntSize.getWidth(minSize), Constraints.getMinWidth(constraints), Constraints.getMaxWidth(constraints)), 0, kotlin.ranges.RangesKt.coerceIn(IntSize.getHeight(minSize), Constraints.getMinHeight(constraints), Constraints.getMaxHeight(constraints)), 0, 10, null));
        return MeasureScope2.layout$default(measureScope, placeable.getWidth(), placeable.getHeight(), null, new PlaceLambda(placeable), 4, null);
    }
}
