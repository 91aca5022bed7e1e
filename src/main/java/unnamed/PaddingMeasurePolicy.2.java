package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Measure step of DefaultModifier. It holds no state, so one shared instance is used.
 */
public final class PaddingMeasurePolicy extends LambdaBase implements Function3 {
    public static final PaddingMeasurePolicy INSTANCE = new PaddingMeasurePolicy();

    public PaddingMeasurePolicy() {
        super(3);
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        return measure((MeasureScope2) p0, (MeasureChildPolicy) p1, ((Constraints) p2).getValue());
    }

    @NotNull
    public final MeasureResult measure(@NotNull MeasureScope2 measure, @NotNull MeasureChildPolicy measurable, long constraints) {
        // Padding is rounded to whole pixels once and then doubled, so both sides match. For
        // example, 10 dp at density 2.625 is 26.25, which rounds to 26, for a total of 52.
        final int paddingPx = measure.roundToPx(CircularProgressIndicatorKt.getVerticalPadding());
        int totalPadding = paddingPx * 2;
        final Placeable placeable = measurable.measure(ConstraintsBuilder.restrictWidth(constraints, 0, totalPadding));
        // Subtracts both paddings from the child's width. A 100 px child with a 52 px total gives
        // 48.
        int reducedSize = placeable.getWidth() - totalPadding;
        return MeasureScope2.layout$default(measure, placeable.getHeight(), reducedSize, null, new PaddingPlacement(placeable, paddingPx), 4, null);
    }
}
