package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.appbar.AppBarLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Holds the views of st_strategy_orders that the code touches.
 */
public final class StStrategyOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View ctlHead;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final DslTabLayout mTabLayout;

  @NonNull
  public final ViewPager2 mViewPager2;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final TextView tvCurrencyType;

  @NonNull
  public final TextView tvEquity;

  @NonNull
  public final TextView tvInvestmentCredit;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvPnl;

  @NonNull
  public final TextView tvTime;

  private StStrategyOrdersBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull View ctlHead, @NonNull ImageView ivArrow, @NonNull ImageView ivAvatar, @NonNull ImageView ivCollect, @NonNull HeaderBar mHeaderBar, @NonNull DslTabLayout mTabLayout, @NonNull ViewPager2 mViewPager2, @NonNull TextView tvBalance, @NonNull TextView tvCollectCount, @NonNull TextView tvCurrencyType, @NonNull TextView tvEquity, @NonNull TextView tvInvestmentCredit, @NonNull TextView tvNext, @NonNull TextView tvNick, @NonNull TextView tvPnl, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ctlHead = ctlHead;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivCollect = ivCollect;
    this.mHeaderBar = mHeaderBar;
    this.mTabLayout = mTabLayout;
    this.mViewPager2 = mViewPager2;
    this.tvBalance = tvBalance;
    this.tvCollectCount = tvCollectCount;
    this.tvCurrencyType = tvCurrencyType;
    this.tvEquity = tvEquity;
    this.tvInvestmentCredit = tvInvestmentCredit;
    this.tvNext = tvNext;
    this.tvNick = tvNick;
    this.tvPnl = tvPnl;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StStrategyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StStrategyOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_strategy_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StStrategyOrdersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.ctlHead;
      View ctlHead = ViewBindings.findChildViewById(rootView, id);
      if (ctlHead == null) {
        break missingId;
      }
      id = R.id.ivArrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.ivCollect;
      ImageView ivCollect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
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
      id = R.id.tvBalance;
      TextView tvBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }
      id = R.id.tvCollectCount;
      TextView tvCollectCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }
      id = R.id.tvCurrencyType;
      TextView tvCurrencyType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyType == null) {
        break missingId;
      }
      id = R.id.tvEquity;
      TextView tvEquity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEquity == null) {
        break missingId;
      }
      id = R.id.tvInvestmentCredit;
      TextView tvInvestmentCredit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvestmentCredit == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      id = R.id.tvNick;
      TextView tvNick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }
      id = R.id.tvPnl;
      TextView tvPnl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPnl == null) {
        break missingId;
      }
      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      return new StStrategyOrdersBinding((LinearLayout) rootView, appBarLayout, ctlHead, ivArrow, ivAvatar, ivCollect, mHeaderBar, mTabLayout, mViewPager2, tvBalance, tvCollectCount, tvCurrencyType, tvEquity, tvInvestmentCredit, tvNext, tvNick, tvPnl, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
