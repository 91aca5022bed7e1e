/*
 * Easing that advances in one-millisecond steps after a delay. Play time is floored to whole
 * milliseconds, the delay is subtracted, and the step index is clamped to 0..steps. The fraction
 * index/steps passes through the base cubic easing and is then interpolated between start and end.
 * Velocity is the value change across the latest step, scaled to per second.
 */
package unnamed;

import kotlin.ranges.RangesKt;

/**
 * Steps-based easing that fits the general easing pattern
 */
public final class StepsEasing implements Easing {

    public final int steps;
    public final int delay;
    public final CubicEasing baseEasing;

    public StepsEasing(int steps, int delay, CubicEasing baseEasing) {
        this.steps = steps;
        this.delay = delay;
        this.baseEasing = baseEasing;
    }

    @Override
    public float getValue(long playTimeNanos, float start, float end, float startVelocity) {
        long playTimeMillis = playTimeNanos / 1000000L;
        long steps = getStepIndex(playTimeMillis);
        float x;
        // With zero steps the result is the end value at once, and a division by zero is avoided.
        if (this.steps == 0) {
            x = 1f;
        }
        else {
            // For example, steps=4, delay=2 and a play time of 5ms give index 3, so x=0.75.
            x = (float) steps / this.steps;
        }
        return MathUtils.lerp(
                start,
                end,
                baseEasing.transform(
                        RangesKt.coerceIn(
                                x,
                                0f,
                                1f
                        )
                )
        );
    }

    @Override
    public float getVelocity(long playTimeNanos, float start, float end, float startVelocity) {
        long playTimeMillis = playTimeNanos / 1000000L;
        long steps =  getStepIndex(playTimeMillis);
        if (steps < 0) {
            return 0;
        }
        if (steps == 0) {
            return startVelocity;
        }

        // Adding the delay back turns step indexes into play times. The value change over that one
        // millisecond, times 1000, gives units per second.
        float previousValue = getValue((steps - 1 + delay) * 1000000L, start, end, startVelocity);
        float currentValue = getValue((steps + delay) * 1000000L, start, end, startVelocity);

        return (currentValue - previousValue) * 1000f;
    }

    @Override
    public long getDurationNanos(float start, float end, float startVelocity) {
        return (this.steps + this.delay) * 1000000L;
    }

    public final long getStepIndex(long playTimeMillis) {
        // coerceIn throws if steps is negative, because its range would then be invalid.
        long result = RangesKt.coerceIn(playTimeMillis - delay, 0L, steps);
        return result;
    }
}
