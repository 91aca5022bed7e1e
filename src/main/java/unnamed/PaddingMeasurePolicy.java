package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PaddingMeasurePolicy extends t32.c implements P40, nD1 {
    @NotNull
    @Override
    public rW1 b(@NotNull sW1 $this$measure, @NotNull oW1 measurable, long constraints) {
        long horizontal = Yi1.a();
        IH2 placeable = measurable.T(constraints);

        // The size grows only when G1() holds and the flag from Q40.a is true.
        boolean shouldPlaceOutsideOfBounds = G1() && ((Boolean) Q40.a(this, Yi1.b()));

        // When enlarged, each side is at least the child's own size. PlaceAction then centers the
        // child in the extra space.
        int width = !shouldPlaceOutsideOfBounds? placeable.E0():
                Math.max(placeable.E0(), $this$measure.i0(eu0.h(horizontal)));

        int height = (!shouldPlaceOutsideOfBounds)? placeable.t0():
                Math.max(placeable.t0(), $this$measure.i0(eu0.g(horizontal)));

        return sW1.K0($this$measure, width, height, null, new PlaceAction(width, placeable, height), 4, null);
    }

}
