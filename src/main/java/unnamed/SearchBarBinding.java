package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Typed access to the views of search_bar (a search field with its clear button), bound in the screen that includes it. */
public final class SearchBarBinding implements ViewBinding {
    private final View rootView;
    public final EditText etSearch;
    public final ImageView ivClear;

    private SearchBarBinding(View rootView, EditText etSearch, ImageView ivClear) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        int id = R.id.etSearch;
        EditText etSearch = ViewBindings.findChildViewById(rootView, id);
        if (etSearch != null) {
            id = R.id.ivClear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear != null) {
                return new SearchBarBinding(rootView, etSearch, ivClear);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
