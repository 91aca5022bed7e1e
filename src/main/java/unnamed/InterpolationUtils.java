/*
 * Linearly interpolates between two floats; fraction 0 gives start, 1 gives end.
 */
package unnamed;

public abstract class InterpolationUtils {

    public static final float lerp(float start, float end, float fraction) {

        return (1 - fraction) * start + fraction * end;
    }
}
