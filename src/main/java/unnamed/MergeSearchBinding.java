package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Typed access to the views of merge_search (the search bar merged into the pickers' layouts):
 * bound from the layout it is merged into.
 */
public final class MergeSearchBinding implements ViewBinding {
    private final View rootView;
    public final EditText searchEdit;
    public final ImageView clearButton;

    private MergeSearchBinding(View rootView, EditText searchEdit, ImageView clearButton) {
        this.rootView = rootView;
        this.searchEdit = searchEdit;
        this.clearButton = clearButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MergeSearchBinding bind(@NonNull View rootView) {
        int id = R.id.searchEdit;
        EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
        if (searchEdit != null) {
            id = R.id.clearButton;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton != null) {
                return new MergeSearchBinding(rootView, searchEdit, clearButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
