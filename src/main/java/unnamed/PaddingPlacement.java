/*
 * Placement step that puts a measured placeable at x 0 and shifted up by paddingPx. For example, a
 * paddingPx of 10 places the child 10 px above the layout's top edge, and any lift has to come
 * from the caller's measurement.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class PaddingPlacement extends LambdaBase implements Function1 {

    final Placeable placeable;

    final int paddingPx;

    public PaddingPlacement(Placeable placeable, int paddingPx) {
        super(1);
        this.placeable = placeable;
        this.paddingPx = paddingPx;
    }

    @Override
    public Object invoke(Object p0) {
        invoke((Placeable.PlacementScope) p0);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Placeable.PlacementScope layout) {
        // The trailing 4 is a mask telling the default-argument helper to use the default z-index
        // in place of the 0.0F passed.
        Placeable.PlacementScope.place$default(layout, this.placeable, 0, -this.paddingPx, 0.0F, 4, null);
    }
}
