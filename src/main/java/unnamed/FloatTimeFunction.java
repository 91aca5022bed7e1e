/*
 * Single-method interface returning a float for a millisecond time and an An0 value.
 */
package unnamed;

public interface FloatTimeFunction {
    float evaluate(long timeMillis, An0 density);
}
