/*
 * Function1 that returns its argument unchanged. INSTANCE is the shared object that
 * Identity.IDENTITY uses for convertBack.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IdentityFunction1 extends LambdaBase implements Function1 {
    public static final IdentityFunction1 INSTANCE = new IdentityFunction1();

    public IdentityFunction1() {
        super(1);
    }

    @Override
    @Nullable
    public final Object invoke(@NotNull Object obj) {
        return obj;
    }
}
