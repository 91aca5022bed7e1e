/*
 * A keyframe setup of 1332 ms in which the value holds 0 until 666 ms, then rises with SweepEasing
 * to 290 at the final timestamp. CircularProgressIndicatorKt uses it for the arc's start angle, so
 * the start trails through the second half of each cycle.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class IndicatorAnimEnd extends LambdaBase implements Function1 {
    public static final IndicatorAnimEnd INSTANCE = new IndicatorAnimEnd();

    public IndicatorAnimEnd() {
        super(1);
    }

    @Override
    public Object invoke(Object p0) {
        invoke((KeyframesSpecs.Config) p0);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull KeyframesSpecs.Config keyframes) {
        keyframes.durationMillis(1332);
        // Easing attached to the 666 ms keyframe shapes the segment that runs from it to the next
        // keyframe.
        keyframes.with(keyframes.at(0.0F, 666), CircularProgressIndicatorKt.getSweepEasing());
        keyframes.at(290.0F, keyframes.getLastTimestamp());
    }
}
