package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** Typed views of layout_pop_switch_order_type: the order-type popup's two choices (standard, one-tap). */
public final class LayoutPopSwitchOrderTypeBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvStandard;
    @NonNull public final TextView tvOneTap;

    private LayoutPopSwitchOrderTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStandard, @NonNull TextView tvOneTap) {
        this.rootView = rootView;
        this.tvStandard = tvStandard;
        this.tvOneTap = tvOneTap;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopSwitchOrderTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_pop_switch_order_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopSwitchOrderTypeBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvStandard;
        TextView tvStandard = ViewBindings.findChildViewById(rootView, id);
        if (tvStandard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvOneTap;
        TextView tvOneTap = ViewBindings.findChildViewById(rootView, id);
        if (tvOneTap == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new LayoutPopSwitchOrderTypeBinding((LinearLayout) rootView, tvStandard, tvOneTap);
    }
}
