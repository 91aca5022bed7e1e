/*
 * Reads the raw screen X and Y of one pointer in a MotionEvent and packs them into a single long
 * through Eh2.a. Callers reach it through the shared INSTANCE.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

public final class TouchPoints {

    @NotNull
    public static final TouchPoints INSTANCE = new TouchPoints();

    @DoNotInline
    public final long packRawPosition(@NotNull MotionEvent event, int pointerIndex) {
        return Eh2.a(event.getRawX(pointerIndex), event.getRawY(pointerIndex));
    }
}
