package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;

/**
 * Holds the views of fragment_st_copy_trading that the code touches.
 */
public final class FragmentStCopyTradingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView llContent;

  @NonNull
  public final DslTabLayout mTabLayout;

  @NonNull
  public final ViewPager2 mViewPager2;

  @NonNull
  public final ViewStub mViewStub;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvEquity;

  @NonNull
  public final TextView tvFreeMargin;

  @NonNull
  public final TextView tvPnl;

  private FragmentStCopyTradingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo, @NonNull TextView llContent, @NonNull DslTabLayout mTabLayout, @NonNull ViewPager2 mViewPager2, @NonNull ViewStub mViewStub, @NonNull TextView tvBalance, @NonNull TextView tvCredit, @NonNull TextView tvCurrency, @NonNull TextView tvEquity, @NonNull TextView tvFreeMargin, @NonNull TextView tvPnl) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.llContent = llContent;
    this.mTabLayout = mTabLayout;
    this.mViewPager2 = mViewPager2;
    this.mViewStub = mViewStub;
    this.tvBalance = tvBalance;
    this.tvCredit = tvCredit;
    this.tvCurrency = tvCurrency;
    this.tvEquity = tvEquity;
    this.tvFreeMargin = tvFreeMargin;
    this.tvPnl = tvPnl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStCopyTradingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStCopyTradingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_st_copy_trading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStCopyTradingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivInfo;
      ImageView ivInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }
      id = R.id.llContent;
      TextView llContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.mTabLayout;
      DslTabLayout mTabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (mTabLayout == null) {
        break missingId;
      }
      id = R.id.mViewPager2;
      ViewPager2 mViewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mViewPager2 == null) {
        break missingId;
      }
      id = R.id.mViewStub;
      ViewStub mViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (mViewStub == null) {
        break missingId;
      }
      id = R.id.tvBalance;
      TextView tvBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }
      id = R.id.tvCredit;
      TextView tvCredit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCredit == null) {
        break missingId;
      }
      id = R.id.tvCurrency;
      TextView tvCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }
      id = R.id.tvEquity;
      TextView tvEquity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEquity == null) {
        break missingId;
      }
      id = R.id.tvFreeMargin;
      TextView tvFreeMargin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMargin == null) {
        break missingId;
      }
      id = R.id.tvPnl;
      TextView tvPnl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPnl == null) {
        break missingId;
      }
      return new FragmentStCopyTradingBinding((LinearLayout) rootView, ivInfo, llContent, mTabLayout, mViewPager2, mViewStub, tvBalance, tvCredit, tvCurrency, tvEquity, tvFreeMargin, tvPnl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
