/*
 * Provides two measuring routines. MeasureStep, shared through INSTANCE, measures the child after
 * passing twice the rounded vertical padding to ConstraintsBuilder.restrictWidth. It then reports
 * the child's height less that total and places the child with PaddingPlacement. Method b measures
 * the child with the constraints unchanged. When G1() holds and Q40.a yields true, it enlarges the
 * reported size, and it then centers the child with PlaceAction.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PaddingMeasurePolicy extends t32.c implements P40, nD1 {
    public static final MeasureStep INSTANCE = new MeasureStep();

    public static final class MeasureStep extends LambdaBase implements Function3 {
        public MeasureStep() {
            super(3);
        }

        @Override
        public Object invoke(Object p0, Object p1, Object p2) {
            // Unboxes Constraints to its long value; the arguments must arrive in scope, child,
            // constraints order or the casts fail.
            return measure((MeasureScope2) p0, (MeasureChildPolicy) p1, ((Constraints) p2).getValue());
        }

        @NotNull
        public final MeasureResult measure(@NotNull MeasureScope2 measure, @NotNull MeasureChildPolicy measurable, long constraints) {
            final int paddingPx = measure.roundToPx(CircularProgressIndicatorKt.getVerticalPadding());
            int totalPadding = paddingPx * 2;
            final Placeable placeable = measurable.measure(ConstraintsBuilder.restrictWidth(constraints, 0, totalPadding));
            // Subtracts both paddings from the child's height. A 100 px child with a 52 px total gives
            // 48.
            int reducedSize = placeable.getHeight() - totalPadding;
            return MeasureScope2.layout$default(measure, placeable.getWidth(), reducedSize, null, new PaddingPlacement(placeable, paddingPx), 4, null);
        }
    }

    @NotNull
    @Override
    public rW1 b(@NotNull sW1 $this$measure, @NotNull oW1 measurable, long constraints) {
        long horizontal = Yi1.a();
        IH2 placeable = measurable.T(constraints);

        boolean shouldPlaceOutsideOfBounds = G1() && ((Boolean) Q40.a(this, Yi1.b()));

        // Width and height each take the larger of the child's own size and a rounded size derived
        // from Yi1.a(); a child 30 px wide against a 48 px minimum is reported as 48 wide.
        int width = !shouldPlaceOutsideOfBounds? placeable.E0():
                Math.max(placeable.E0(), $this$measure.i0(eu0.h(horizontal)));

        int height = (!shouldPlaceOutsideOfBounds)? placeable.t0():
                Math.max(placeable.t0(), $this$measure.i0(eu0.g(horizontal)));

        return sW1.K0($this$measure, width, height, null, new PlaceAction(width, placeable, height), 4, null);
    }

}
