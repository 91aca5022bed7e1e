package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;

/** Holds the views of activity_kline: the symbol's K-line page (its title bar with the symbol, the title price and the alert, share and watchlist buttons, the chart/analysis/orders/info tabs and pager, the loading cover and the landscape chart's container). */
public final class ActivityKlineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvSymbol;
    @NonNull
    public final TextView tvTitlePrice;
    @NonNull
    public final ImageView ivPriceAlert;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final ImageView ivFavorite;
    @NonNull
    public final DslTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager2;
    @NonNull
    public final ProgressBar loadingView;
    @NonNull
    public final FrameLayout flLandKLineContainer;

    private ActivityKlineBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivBack, @NonNull TextView tvSymbol, @NonNull TextView tvTitlePrice, @NonNull ImageView ivPriceAlert, @NonNull ImageView ivShare, @NonNull ImageView ivFavorite, @NonNull DslTabLayout tabLayout, @NonNull ViewPager2 viewPager2, @NonNull ProgressBar loadingView, @NonNull FrameLayout flLandKLineContainer) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivBack = ivBack;
        this.tvSymbol = tvSymbol;
        this.tvTitlePrice = tvTitlePrice;
        this.ivPriceAlert = ivPriceAlert;
        this.ivShare = ivShare;
        this.ivFavorite = ivFavorite;
        this.tabLayout = tabLayout;
        this.viewPager2 = viewPager2;
        this.loadingView = loadingView;
        this.flLandKLineContainer = flLandKLineContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityKlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityKlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_kline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityKlineBinding bind(@NonNull View rootView) {
        int id;
        ConstraintLayout clRoot = (ConstraintLayout) rootView;
        id = R.id.ivBack;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvSymbol;
        TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
        if (tvSymbol == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tvTitlePrice;
        TextView tvTitlePrice = ViewBindings.findChildViewById(rootView, id);
        if (tvTitlePrice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ivPriceAlert;
        ImageView ivPriceAlert = ViewBindings.findChildViewById(rootView, id);
        if (ivPriceAlert == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ivShare;
        ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
        if (ivShare == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ivFavorite;
        ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
        if (ivFavorite == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.tabLayout;
        DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.viewPager2;
        ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
        if (viewPager2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.loadingView;
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.flLandKLineContainer;
        FrameLayout flLandKLineContainer = ViewBindings.findChildViewById(rootView, id);
        if (flLandKLineContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ActivityKlineBinding((ConstraintLayout) rootView, clRoot, ivBack, tvSymbol, tvTitlePrice, ivPriceAlert, ivShare, ivFavorite, tabLayout, viewPager2, loadingView, flLandKLineContainer);
    }
}
