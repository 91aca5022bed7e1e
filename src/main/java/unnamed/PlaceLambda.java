/*
 * Placement callback that puts one already-measured Placeable at offset (0, 0).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class PlaceLambda extends LambdaBase implements Function1 {
    final Placeable measured;

    public PlaceLambda(Placeable placeable) {
        super(1);
        this.measured = placeable;
    }

    @Override
    public Object invoke(Object obj) {
        // The generic Function1 entry point casts its argument and returns Unit, since the lambda
        // has no result of its own.
        invoke((Placeable.PlacementScope) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Placeable.PlacementScope placementScope) {
        Placeable.PlacementScope.place$default(placementScope, this.measured, 0, 0, 0.0f, 4, null);
    }
}
