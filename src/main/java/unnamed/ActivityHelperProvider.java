/*
 * Gets an ActivityHelperProvider by passing AppHolder.INSTANCE through the replaceable
 * Companion.factory. The default IdentityFunction returns that object unchanged, so it must
 * already be an ActivityHelperProvider.
 */
package unnamed;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

public interface ActivityHelperProvider {
    Companion COMPANION = Companion.INSTANCE;

    static ActivityHelperProvider create() {
        return COMPANION.create();
    }

    ActivityHelper createFor(Activity activity);

    final class Companion {
        public static final Companion INSTANCE = new Companion();
        public static Function1 factory = IdentityFunction.INSTANCE;

        public final ActivityHelperProvider create() {
            return (ActivityHelperProvider) factory.invoke(AppHolder.INSTANCE);
        }
    }
}
