/*
 * A keyframe setup of 1332 ms in which the value rises from 0 at time 0 to 290 at 666 ms with
 * SweepEasing, then holds. CircularProgressIndicatorKt uses it for the arc's end angle, so the arc
 * grows in the first half of each cycle.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class IndicatorAnimStart extends LambdaBase implements Function1 {
    public static final IndicatorAnimStart INSTANCE = new IndicatorAnimStart();

    public IndicatorAnimStart() {
        super(1);
    }

    @Override
    public Object invoke(Object p0) {
        invoke((KeyframesSpecs.Config) p0);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull KeyframesSpecs.Config keyframes) {
        keyframes.durationMillis(1332);
        keyframes.with(keyframes.at(0.0F, 0), CircularProgressIndicatorKt.getSweepEasing());
        keyframes.at(290.0F, 666);
    }
}
