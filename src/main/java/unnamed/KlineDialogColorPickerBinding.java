/*
 * Binds the color picker dialog layout. inflate builds the layout, optionally attaches it, and
 * hands the root to bind, which finds the required rvGrid child and wraps root and grid together.
 * The root view must be a ConstraintLayout, because bind casts it.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.kchart.toolbar.ColorPickerView;

public final class KlineDialogColorPickerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ColorPickerView rvGrid;

    public KlineDialogColorPickerBinding(ConstraintLayout rootView, ColorPickerView rvGrid) {
        this.rootView = rootView;
        this.rvGrid = rvGrid;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KlineDialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the returned root stands alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KlineDialogColorPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand, so the returned root is always the
        // inflated view. Passing attachToParent as true requires a non-null parent.
        View root = inflater.inflate(R.layout.kline_dialog_color_picker, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static KlineDialogColorPickerBinding bind(@NonNull View rootView) {
        int id = R.id.rvGrid;
        ColorPickerView rvGrid = (ColorPickerView) ViewBindings.findChildViewById(rootView, id);
        // A layout without rvGrid fails at once, and the message carries the resource name of the
        // missing ID.
        if (rvGrid == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new KlineDialogColorPickerBinding((ConstraintLayout) rootView, rvGrid);
    }
}
