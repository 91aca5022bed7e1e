/*
 * Turns successive counts into a per-second rate from the wall-clock time between calls.
 */
package unnamed;

public class RateCounter {
    public long lastTimeMillis = 0;
    public float rate = 0;
    public int lastCount = 0;

    public float updateRate(int count) {
        final long now = System.currentTimeMillis();
        if (lastTimeMillis > 0 && lastCount > 0) {
            final long delta = now - lastTimeMillis;
            final int countDelta = count - lastCount;
            if (countDelta == 0) {
                return 0f;
            }
            if (delta > 0) {
                // For example, a count of 10 and then a count of 30 after 500 ms gives 20 / 500 *
                // 1000 = 40 per second.
                rate = ((float) countDelta / delta) * 1000;
            }
        }
        lastCount = count;
        lastTimeMillis = now;
        return rate;
    }
}
