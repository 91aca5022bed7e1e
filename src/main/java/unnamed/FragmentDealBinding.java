package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;

/** View binding of R.layout.fragment_deal: the views its screen's code touches. */
public final class FragmentDealBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final SymbolTitleLayoutBinding layoutSymbolTitle;
    public final AppCompatImageView ivSymbolSwitch;
    public final DslTabLayout mTabLayout;
    public final ViewPager2 mViewPager;
    public final ViewStub mVsNoData;
    public final ViewStub mVsRetry;

    public FragmentDealBinding(LinearLayout rootView, SymbolTitleLayoutBinding layoutSymbolTitle, AppCompatImageView ivSymbolSwitch, DslTabLayout mTabLayout, ViewPager2 mViewPager, ViewStub mVsNoData, ViewStub mVsRetry) {
        this.rootView = rootView;
        this.layoutSymbolTitle = layoutSymbolTitle;
        this.ivSymbolSwitch = ivSymbolSwitch;
        this.mTabLayout = mTabLayout;
        this.mViewPager = mViewPager;
        this.mVsNoData = mVsNoData;
        this.mVsRetry = mVsRetry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_deal, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentDealBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.layoutSymbolTitle;
        View layoutSymbolTitleView = ViewBindings.findChildViewById(rootView, id);
        if (layoutSymbolTitleView == null) throw missing(rootView, id);
        SymbolTitleLayoutBinding layoutSymbolTitle = SymbolTitleLayoutBinding.bind(layoutSymbolTitleView);
        id = R.id.ivSymbolSwitch;
        AppCompatImageView ivSymbolSwitch = ViewBindings.findChildViewById(rootView, id);
        if (ivSymbolSwitch == null) throw missing(rootView, id);
        id = R.id.mTabLayout;
        DslTabLayout mTabLayout = ViewBindings.findChildViewById(rootView, id);
        if (mTabLayout == null) throw missing(rootView, id);
        id = R.id.mViewPager;
        ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
        if (mViewPager == null) throw missing(rootView, id);
        id = R.id.mVsNoData;
        ViewStub mVsNoData = ViewBindings.findChildViewById(rootView, id);
        if (mVsNoData == null) throw missing(rootView, id);
        id = R.id.mVsRetry;
        ViewStub mVsRetry = ViewBindings.findChildViewById(rootView, id);
        if (mVsRetry == null) throw missing(rootView, id);
        return new FragmentDealBinding((LinearLayout) rootView, layoutSymbolTitle, ivSymbolSwitch, mTabLayout, mViewPager, mVsNoData, mVsRetry);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
