/*
 * A one-argument Kotlin function that returns its argument unchanged; as ActivityHelperProvider's
 * default factory it makes create() return AppHolder.INSTANCE itself.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class IdentityFunction
    extends Lambda
    implements Function1 {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    public IdentityFunction() {
        super(1);
    }

    @NotNull
    public final FloatRect invoke(@NotNull FloatRect rect) {
        return rect;
    }

    @Override
    public Object invoke(Object value) {
        // FloatRect values go to their own overload and everything else is cast to
        // ActivityHelperProvider. Other types throw ClassCastException, while null passes through
        // as null.
        if (value instanceof FloatRect) {
            return invoke((FloatRect) value);
        }
        return this.invoke((ActivityHelperProvider) value);
    }

    @NotNull
    public final ActivityHelperProvider invoke(@NotNull ActivityHelperProvider it) {
        return it;
    }
}
