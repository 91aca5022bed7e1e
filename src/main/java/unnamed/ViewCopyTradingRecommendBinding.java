package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Typed views of view_copy_trading_recommend (a merge layout): the home page's most-copied strategies row. */
public final class ViewCopyTradingRecommendBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView viewMore;
    @NonNull public final RecyclerView recyclerView;

    private ViewCopyTradingRecommendBinding(@NonNull View rootView, @NonNull TextView viewMore, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.viewMore = viewMore;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into [parent], which becomes the binding's root. */
    @NonNull
    public static ViewCopyTradingRecommendBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_copy_trading_recommend, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCopyTradingRecommendBinding bind(@NonNull View rootView) {
        int id = R.id.viewMore;
        TextView viewMore = ViewBindings.findChildViewById(rootView, id);
        if (viewMore != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                return new ViewCopyTradingRecommendBinding(rootView, viewMore, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
