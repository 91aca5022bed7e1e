package unnamed;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class IdentityFunction extends cA1 implements Function1 {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    public IdentityFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // Returns its argument unchanged. An argument that is not an ActivityHelperProvider throws
        // ClassCastException here.
        return this.invoke((ActivityHelperProvider) value);
    }

    @NotNull
    public final ActivityHelperProvider invoke(@NotNull ActivityHelperProvider it) {
        return it;
    }
}
