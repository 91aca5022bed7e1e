/*
 * Three optional Drawable callbacks; each default does nothing, so implementers override only what
 * they need.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableLoadCallback {
    default void onLoadStarted(Drawable placeholder) {}

    default void onLoadFailed(Drawable errorDrawable) {}

    default void onLoadCleared(Drawable placeholder) {}
}
