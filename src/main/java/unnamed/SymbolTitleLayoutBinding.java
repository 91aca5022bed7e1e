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

/** View binding of R.layout.symbol_title_layout: the views its screen's code touches. */
public final class SymbolTitleLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView tvBuy;
    public final TextView tvPrice;
    public final TextView tvRose;
    public final TextView tvSell;

    public SymbolTitleLayoutBinding(LinearLayout rootView, TextView tvBuy, TextView tvPrice, TextView tvRose, TextView tvSell) {
        this.rootView = rootView;
        this.tvBuy = tvBuy;
        this.tvPrice = tvPrice;
        this.tvRose = tvRose;
        this.tvSell = tvSell;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SymbolTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SymbolTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.symbol_title_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SymbolTitleLayoutBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tvBuy;
        TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
        if (tvBuy == null) throw missing(rootView, id);
        id = R.id.tvPrice;
        TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
        if (tvPrice == null) throw missing(rootView, id);
        id = R.id.tvRose;
        TextView tvRose = ViewBindings.findChildViewById(rootView, id);
        if (tvRose == null) throw missing(rootView, id);
        id = R.id.tvSell;
        TextView tvSell = ViewBindings.findChildViewById(rootView, id);
        if (tvSell == null) throw missing(rootView, id);
        return new SymbolTitleLayoutBinding((LinearLayout) rootView, tvBuy, tvPrice, tvRose, tvSell);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
