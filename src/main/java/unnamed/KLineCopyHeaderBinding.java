package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Holds the views of layout_kline_copy_header: the K-line copy tab's list header, the copy-trading title and its View more link to the signals community. */
public final class KLineCopyHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView viewMore;

    private KLineCopyHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView viewMore) {
        this.rootView = rootView;
        this.viewMore = viewMore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KLineCopyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KLineCopyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_kline_copy_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KLineCopyHeaderBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.viewMore;
        TextView viewMore = ViewBindings.findChildViewById(rootView, id);
        if (viewMore == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new KLineCopyHeaderBinding((ConstraintLayout) rootView, viewMore);
    }
}
