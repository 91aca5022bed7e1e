package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.NoDataView;

/** Typed access to the views of layout_empty_view (the "nothing found" hint the lists inflate). */
public final class EmptyViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NoDataView hintView;

    private EmptyViewBinding(LinearLayout rootView, NoDataView hintView) {
        this.rootView = rootView;
        this.hintView = hintView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyViewBinding bind(@NonNull View rootView) {
        int id = R.id.hintView;
        NoDataView hintView = ViewBindings.findChildViewById(rootView, id);
        if (hintView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new EmptyViewBinding((LinearLayout) rootView, hintView);
    }
}
