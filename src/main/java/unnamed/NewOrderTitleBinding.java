package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Typed view of a section title of the older new-order screen (include_new_order_take_profit_title, include_new_order_stop_loss_title). */
public final class NewOrderTitleBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView tvTitle;

    private NewOrderTitleBinding(@NonNull View rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NewOrderTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.include_new_order_take_profit_title, null, false));
    }

    @NonNull
    public static NewOrderTitleBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.tvTitle};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new NewOrderTitleBinding(rootView, (TextView) views[0]);
    }
}
