/*
 * Kotlin one-argument function that casts its argument to FocusState, ignores it and returns Unit;
 * its shared INSTANCE is the chip's default focus callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class NoOpFocus extends Lambda implements Function1 {
    public static final NoOpFocus INSTANCE = new NoOpFocus();

    public NoOpFocus() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a FocusState throws ClassCastException here.
        invoke((FocusState) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull FocusState focusState) {
    }
}
