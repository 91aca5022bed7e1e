/*
 * Creates a new Handler on the main thread's Looper each time it is invoked. DrawableUtils uses it
 * as its lazy initializer, so one handler is made on first use.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class MainHandlerInitializer extends LambdaBase implements Function0 {
    public static final MainHandlerInitializer INSTANCE = new MainHandlerInitializer();

    public MainHandlerInitializer() {
        super(0);
    }

    @Override
    @NotNull
    public final Handler invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
