/*
 * Declares a DEFAULT constant holding a singleton whose getProvider always returns null.
 */
package unnamed;

public interface ProviderHolder {
    NoOpProvider DEFAULT = NoOpProvider.INSTANCE;

    final class NoOpProvider {
        public static final NoOpProvider INSTANCE = new NoOpProvider();

        public final ProviderHolder getProvider() {
            return null;
        }
    }
}
