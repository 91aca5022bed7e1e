/*
 * Shared zero-argument function whose invoke always returns null in place of a CallbackEvent
 * callback; LazyHolder wraps its INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/**
 * 默认提供器实现：返回 null
 */
public final class NullProviderFunction extends LambdaBase implements Function0<Function1<CallbackEvent, Unit>> {
    public static final NullProviderFunction INSTANCE = new NullProviderFunction();

    public NullProviderFunction() {
        // The 0 matches invoke's empty parameter list.
        super(0);
    }

    @Nullable
    @Override
    public final Function1<CallbackEvent, Unit> invoke() {
        return null;
    }
}
