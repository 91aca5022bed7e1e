package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.trade_product_title: the views its code touches. */
public final class TradeProductTitleBinding implements ViewBinding {
    public final View rootView;

    public final LinearLayout layoutAccountInfo;
    public final ImageView ivKLine;
    public final ImageView ivMarginRiskLevel;
    public final LinearLayout layoutProduct;
    public final ImageView ivExpand;
    public final TextView tvAccountInfoValue;
    public final TextView tvAccountInfoTitle;
    public final TextView tvProductName;

    private TradeProductTitleBinding(View rootView, LinearLayout layoutAccountInfo, ImageView ivKLine, ImageView ivMarginRiskLevel, LinearLayout layoutProduct, ImageView ivExpand, TextView tvAccountInfoValue, TextView tvAccountInfoTitle, TextView tvProductName) {
        this.rootView = rootView;
        this.layoutAccountInfo = layoutAccountInfo;
        this.ivKLine = ivKLine;
        this.ivMarginRiskLevel = ivMarginRiskLevel;
        this.layoutProduct = layoutProduct;
        this.ivExpand = ivExpand;
        this.tvAccountInfoValue = tvAccountInfoValue;
        this.tvAccountInfoTitle = tvAccountInfoTitle;
        this.tvProductName = tvProductName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TradeProductTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.trade_product_title, parent);
        return bind(parent);
    }

    @NonNull
    public static TradeProductTitleBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.layoutAccountInfo;
        LinearLayout layoutAccountInfo = ViewBindings.findChildViewById(rootView, id);
        if (layoutAccountInfo == null) throw missing(rootView, id);
        id = R.id.ivKLine;
        ImageView ivKLine = ViewBindings.findChildViewById(rootView, id);
        if (ivKLine == null) throw missing(rootView, id);
        id = R.id.ivMarginRiskLevel;
        ImageView ivMarginRiskLevel = ViewBindings.findChildViewById(rootView, id);
        if (ivMarginRiskLevel == null) throw missing(rootView, id);
        id = R.id.layoutProduct;
        LinearLayout layoutProduct = ViewBindings.findChildViewById(rootView, id);
        if (layoutProduct == null) throw missing(rootView, id);
        id = R.id.ivExpand;
        ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
        if (ivExpand == null) throw missing(rootView, id);
        id = R.id.tvAccountInfoValue;
        TextView tvAccountInfoValue = ViewBindings.findChildViewById(rootView, id);
        if (tvAccountInfoValue == null) throw missing(rootView, id);
        id = R.id.tvAccountInfoTitle;
        TextView tvAccountInfoTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvAccountInfoTitle == null) throw missing(rootView, id);
        id = R.id.tvProductName;
        TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
        if (tvProductName == null) throw missing(rootView, id);
        return new TradeProductTitleBinding(rootView, layoutAccountInfo, ivKLine, ivMarginRiskLevel, layoutProduct, ivExpand, tvAccountInfoValue, tvAccountInfoTitle, tvProductName);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
