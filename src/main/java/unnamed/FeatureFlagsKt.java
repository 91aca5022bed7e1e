/*
 * Reports whether the feature is on by asking the shared Features instance on each call, with no
 * caching.
 */
package unnamed;

public abstract class FeatureFlagsKt {
    public static final boolean isEnabled() {
        return Features.getInstance().isEnabled();
    }
}
