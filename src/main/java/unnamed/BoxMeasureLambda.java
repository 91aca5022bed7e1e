/*
 * Supplies the placement callback passed by BoxMeasurePolicy to layout. The untyped invoke casts
 * its argument to the placing scope and returns Unit, and the typed overload places nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class BoxMeasureLambda extends LambdaBase implements Function1 {
    public static final BoxMeasureLambda INSTANCE = new BoxMeasureLambda();

    public BoxMeasureLambda() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-PlacingScope argument fails this cast with ClassCastException before the typed
        // overload runs.
        invoke((LayoutPlaceable.PlacingScope) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull LayoutPlaceable.PlacingScope placementScope) {
    }

}
