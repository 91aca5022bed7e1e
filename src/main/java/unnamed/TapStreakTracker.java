package unnamed;

/**
 * Counts consecutive taps that occur close together in time and position.
 *
 * <p>A streak continues as long as each new tap occurs:</p>
 * <ul>
 *     <li>Within the configured timeout of the previous tap</li>
 *     <li>At a distance of less than 100 from the previous tap position</li>
 * </ul>
 *
 * <p>Call {@link #track} with each tap event to update the streak count.</p>
 */
public final class TapStreakTracker {
    public final Ui4 config;
    public GJ2 lastTapPoint;
    public int streakCount;

    /**
     * Creates a new {@link TapStreakTracker} with the specified configuration.
     *
     * @param config The configuration to use
     */
    public TapStreakTracker(Ui4 config) {
        this.config = config;
    }

    public final int getStreakCount() {
        return streakCount;
    }

    public final boolean isNearToPrevious(GJ2 lastPoint, GJ2 newPoint) {
        // Strictly less than 100, so a tap exactly 100 away starts a new streak.
        return Bh2.m(Bh2.s(newPoint.i(), lastPoint.i())) < 100.0;
    }

    public final boolean isWithinTimeout(GJ2 lastPoint, GJ2 newPoint) {
        // A gap equal to config.a() also breaks the streak.
        return newPoint.p() - lastPoint.p() < config.a();
    }

    public final void track(sJ2 tapEvent) {
        GJ2 localLastPoint = lastTapPoint;
        // Only the first entry of c() is read; an empty list throws.
        GJ2 newPoint = (GJ2) tapEvent.c().get(0);

        if (localLastPoint != null &&
                isWithinTimeout(localLastPoint, newPoint) &&
                isNearToPrevious(localLastPoint, newPoint)) {
            streakCount++;
        } else {
            // The first tap, or any tap failing either test, restarts the count at 1.
            streakCount = 1;
        }

        lastTapPoint = newPoint;
    }
}
