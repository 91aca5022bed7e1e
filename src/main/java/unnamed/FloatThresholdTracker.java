/*
 * Contract: a boolean check on a float, a float getter, reset.
 */
package unnamed;

public interface FloatThresholdTracker {
    boolean isReached(float value);
    float getValue();
    void reset();
}
