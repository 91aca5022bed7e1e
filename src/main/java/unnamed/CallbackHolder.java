/*
 * Wraps a single Kotlin Function1, kept replaceable through the public field.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackHolder {
    public Function1 callback;

    public CallbackHolder(Function1 callback) {
        this.callback = callback;
    }

    public final Function1 getCallback() {
        return this.callback;
    }
}
