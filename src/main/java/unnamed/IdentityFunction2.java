/*
 * Function2 that ignores its first argument and returns the second; INSTANCE supplies the convert
 * direction of Identity.IDENTITY.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IdentityFunction2 extends LambdaBase implements Function2 {
    public static final IdentityFunction2 INSTANCE = new IdentityFunction2();

    public IdentityFunction2() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object value) {
        // A non-null first argument that is not a ConversionScope throws ClassCastException here,
        // even though its value is never used.
        return invoke((ConversionScope) scope, value);
    }

    @Nullable
    public final Object invoke(@NotNull ConversionScope scope, @Nullable Object value) {
        return value;
    }
}
