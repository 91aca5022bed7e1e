package unnamed;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class IdentityFunction
    extends Lambda
    implements Function1 {
    /**
     * The shared instance returns its argument unchanged; the Object overload casts to FloatRect
     * and throws for other types.
     */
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
        return invoke((FloatRect) value);
    }
}
