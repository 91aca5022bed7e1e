/*
 * Rounds a float up to an int; NaN gives 0 and out-of-range values saturate.
 */
package unnamed;

public abstract class FloatMath2 {

    public static final int ceilToInt(float value) {
        return (int) (float) Math.ceil(value);
    }
}
