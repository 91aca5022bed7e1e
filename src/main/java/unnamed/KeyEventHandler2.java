/*
 * Holds two replaceable callbacks, one for key-down and one for key-up events. Each event is
 * wrapped with ComposeKeyEvent.box and passed to the matching callback, and that callback's
 * Boolean result is returned.
 */
package unnamed;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function1;

public final class KeyEventHandler2 extends Modifier.Node implements KeyEventHandler {
    public Function1 onKeyDown;
    public Function1 onKeyUp;

    public KeyEventHandler2(Function1 onKeyDown, Function1 onKeyUp) {
        this.onKeyDown = onKeyDown;
        this.onKeyUp = onKeyUp;
    }

    @Override
    public boolean onKeyDown(KeyEvent keyEvent) {
        Function1 handler = this.onKeyDown;
        // With no callback set, the method returns false.
        return handler != null ? ((Boolean) handler.invoke(ComposeKeyEvent.box(keyEvent))).booleanValue() : false;
    }

    public final void setOnKeyDown(Function1 onKeyDown) {
        this.onKeyDown = onKeyDown;
    }

    public final void setOnKeyUp(Function1 onKeyUp) {
        this.onKeyUp = onKeyUp;
    }

    @Override
    public boolean onKeyUp(KeyEvent keyEvent) {
        Function1 handler = this.onKeyUp;
        return handler != null ? ((Boolean) handler.invoke(ComposeKeyEvent.box(keyEvent))).booleanValue() : false;
    }
}
