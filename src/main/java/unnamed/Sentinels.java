/*
 * Exposes one shared Object instance, usable as a unique identity marker.
 */
package unnamed;

public abstract class Sentinels {
    public static final Object sentinel = new Object();

    public static final Object getSentinel() {
        return sentinel;
    }
}
