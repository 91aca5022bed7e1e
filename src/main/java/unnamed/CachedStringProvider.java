/*
 * Supplies a string through DI0 from one shared instance that InstanceHolder creates eagerly. Each
 * get call passes ComponentModule.provide() through ComponentLocator.requireNonNull and casts the
 * result to String, with no value kept between calls.
 */
package unnamed;

public final class CachedStringProvider implements DI0 {
    public static CachedStringProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public String get() {
        return getCachedValue();
    }

    public abstract static class InstanceHolder {
        public static final CachedStringProvider instance = new CachedStringProvider();

        public static CachedStringProvider getInstance() {
            return instance;
        }
    }


    public static String getCachedValue() {
        return (String) ComponentLocator.requireNonNull(ComponentModule.provide());
    }
}
