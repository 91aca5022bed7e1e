/*
 * Extends DrawableLoadCallback with a getter for the Drawable supplied.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableProvider extends DrawableLoadCallback {
    Drawable getDrawable();
}
