/*
 * Helpers that decide when key events act as clicks and whether a view's pressed state should
 * wait. A key event counts as a primary or secondary click only when its type matches the
 * corresponding IntConstants value and its native key code passes isConfirmKey.
 * shouldDelayPressedState walks up the view's ancestors, and isPressDelayedInCompose applies it to
 * the View read from a LocalConsumer.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class TapKeyUtil {
    /**
     * Read once when the class initializes, then reused by every call.
     */
    public static final long TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public static final long getTapTimeout() {
        return TAP_TIMEOUT;
    }

    public static final boolean isPrimaryClickKeyEvent(KeyEvent event) {
        return IntConstants.same(KeyEvents.type(event), IntConstants.Companion.primary()) && TapKeyUtil.isConfirmKey(event);
    }

    public static final boolean isPressDelayedInCompose(LocalConsumer value) {
        return shouldDelayPressedState((View) LocalConsumers.currentValueOf(value, androidx.compose.ui.platform.h.j()));
    }

    // DPAD_CENTER, ENTER and NUMPAD_ENTER
    public static final boolean isConfirmKey(KeyEvent event) {
        int code = KeyCodes.nativeKeyCode(KeyEvents.key(event));
        return code == 23 || code == 66 || code == 160;
    }

    public static final boolean shouldDelayPressedState(View view) {
        ViewParent viewParent = view.getParent();
        // The walk stops at a null parent or at the first parent that is not a ViewGroup,
        // returning false. Any ViewGroup ancestor that delays its children's pressed state makes
        // the result true.
        while (viewParent != null && (viewParent instanceof ViewGroup)) {
            if (((ViewGroup) viewParent).shouldDelayChildPressedState()) {
                return true;
            }
            viewParent = viewParent.getParent();
        }
        return false;
    }

    public static final boolean isSecondaryClickKeyEvent(KeyEvent event) {
        return IntConstants.same(KeyEvents.type(event), IntConstants.Companion.secondary()) && TapKeyUtil.isConfirmKey(event);
    }
}
