/*
 * Passes a Factory2 to the inflater, which then consults it when creating views.
 */
package unnamed;

import android.view.LayoutInflater;

public abstract class LayoutInflaterHelper {
    public static void setFactory(LayoutInflater layoutInflater, LayoutInflater.Factory2 factory2) {
        layoutInflater.setFactory2(factory2);
    }
}
