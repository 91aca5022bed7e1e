/*
 * View binding for a popup layout whose root is a ConstraintLayout holding a RecyclerView with id
 * rvTypes.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

public final class PopupHistoryFundingTypeFilterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView rvTypes;

    public PopupHistoryFundingTypeFilterBinding(ConstraintLayout root, RecyclerView rvTypes) {
        this.root = root;
        this.rvTypes = rvTypes;
    }

    /**
     * Searches the view's children for rvTypes and throws NullPointerException naming the resource
     * if it is absent; the view itself must be a ConstraintLayout or the cast fails.
     */
    @NonNull
    public static PopupHistoryFundingTypeFilterBinding bind(@NonNull View view) {
        int id = R.id.rvTypes;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            return new PopupHistoryFundingTypeFilterBinding((ConstraintLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PopupHistoryFundingTypeFilterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Always inflates without attaching, then adds the root to parent itself when attachToParent
     * is true, so parent must be non-null in that case; the result goes through bind.
     */
    @NonNull
    public static PopupHistoryFundingTypeFilterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.popup_history_funding_type_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
