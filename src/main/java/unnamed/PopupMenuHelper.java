/*
 * Shows a popup menu anchored to a view. Items live in a MenuBuilder, and a MenuPopupHelper
 * displays them with the chosen gravity and style. A selected item flows from the MenuBuilder
 * callback to the listener set through setOnMenuItemClickListener, and the callback returns false
 * when no listener is set. Menus are filled with inflate3 or through getMenu before show is
 * called.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public class PopupMenuHelper {
    public final Context context;
    public final View anchorView;
    public final MenuBuilder menu;
    public final MenuPopupHelper popup;
    public OnMenuItemClickListener menuItemListener;

    public PopupMenuHelper(Context context, View anchor) {
        // Delegates with gravity 0, then with the appcompat popupMenuStyle attribute and no
        // default style resource.
        this(context, anchor, 0);
    }

    public PopupMenuHelper(Context context, View anchor, int gravity) {
        this(context, anchor, gravity, R.attr.popupMenuStyle, 0);
    }

    public PopupMenuHelper(Context context, View anchor, int gravity, int defStyleAttr, int defStyleRes) {
        this.context = context;
        this.anchorView = anchor;
        this.menu = new MenuBuilder(context);
        this.menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // false reports the item as not handled when no listener is set.
                return PopupMenuHelper.this.menuItemListener != null ? PopupMenuHelper.this.menuItemListener.onMenuItemClick(item) : false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        // The false argument is MenuPopupHelper's overflowOnly flag; defStyleAttr and defStyleRes
        // style the popup.
        this.popup = new MenuPopupHelper(context, this.menu, anchor, false, defStyleAttr, defStyleRes);
        this.popup.setGravity(gravity);
        this.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal is not forwarded to any listener.
                PopupMenuHelper.this.getClass();
            }
        });
    }

    public Menu getMenu() {
        return this.menu;
    }

    public MenuInflater getMenuInflater() {
        // Creates a new SupportMenuInflater on every call.
        return new SupportMenuInflater(this.context);
    }

    public void inflate3(int menuRes) {
        // Inflating adds to the existing menu, so calling this twice with the same resource
        // duplicates the items.
        this.getMenuInflater().inflate(menuRes, this.menu);
    }

    public void setGravity(int gravity) {
        this.popup.setGravity(gravity);
    }

    public void show() {
        this.popup.show();
    }

    public void setOnDismissListener(@Nullable OnDismissListener listener) {
    }

    public void setOnMenuItemClickListener(@Nullable OnMenuItemClickListener listener) {
        // Passing null makes later selections return false.
        this.menuItemListener = listener;
    }

    /**
     * The returned value goes back to MenuBuilder as the handled result for the item.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public interface OnDismissListener {
    }
}
