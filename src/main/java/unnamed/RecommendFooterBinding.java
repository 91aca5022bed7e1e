package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.com.torrovo.R;

/** The "view more" card at the end of the home page's most-copied strategies row (layout_recommend_footer). */
public final class RecommendFooterBinding implements ViewBinding {
    @NonNull private final TextView rootView;

    private RecommendFooterBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_recommend_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecommendFooterBinding bind(@NonNull View rootView) {
        if (!(rootView instanceof TextView)) {
            throw new NullPointerException("rootView");
        }
        return new RecommendFooterBinding((TextView) rootView);
    }
}
