package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.trade.view.WatchlistRecommendView;

public final class FragmentMarketsChildWatchlistBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout watchlistContent;

  @NonNull
  public final SymbolTitleLayoutBinding layoutTitle;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final FrameLayout layoutTabMore;

  @NonNull
  public final ImageView ivTabMore;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout noDataLayout;

  @NonNull
  public final ViewStub emptyViewStub;

  @NonNull
  public final WatchlistRecommendView recommendView;

  private FragmentMarketsChildWatchlistBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout watchlistContent, @NonNull SymbolTitleLayoutBinding layoutTitle, @NonNull DslTabLayout tabLayout, @NonNull FrameLayout layoutTabMore, @NonNull ImageView ivTabMore, @NonNull ImageView ivArrow, @NonNull ViewPager2 viewPager, @NonNull FrameLayout noDataLayout, @NonNull ViewStub emptyViewStub, @NonNull WatchlistRecommendView recommendView) {
    this.rootView = rootView;
    this.watchlistContent = watchlistContent;
    this.layoutTitle = layoutTitle;
    this.tabLayout = tabLayout;
    this.layoutTabMore = layoutTabMore;
    this.ivTabMore = ivTabMore;
    this.ivArrow = ivArrow;
    this.viewPager = viewPager;
    this.noDataLayout = noDataLayout;
    this.emptyViewStub = emptyViewStub;
    this.recommendView = recommendView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketsChildWatchlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketsChildWatchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_markets_child_watchlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketsChildWatchlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.watchlistContent;
      LinearLayout watchlistContent = ViewBindings.findChildViewById(rootView, id);
      if (watchlistContent == null) {
        break missingId;
      }
      id = R.id.layoutTitle;
      View layoutTitleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleView == null) {
        break missingId;
      }
      SymbolTitleLayoutBinding layoutTitle = SymbolTitleLayoutBinding.bind(layoutTitleView);
      id = R.id.tabLayout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.layoutTabMore;
      FrameLayout layoutTabMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabMore == null) {
        break missingId;
      }
      id = R.id.ivTabMore;
      ImageView ivTabMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTabMore == null) {
        break missingId;
      }
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.noDataLayout;
      FrameLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      id = R.id.emptyViewStub;
      ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStub == null) {
        break missingId;
      }
      id = R.id.recommendView;
      WatchlistRecommendView recommendView = ViewBindings.findChildViewById(rootView, id);
      if (recommendView == null) {
        break missingId;
      }
      return new FragmentMarketsChildWatchlistBinding((FrameLayout) rootView, watchlistContent, layoutTitle, tabLayout, layoutTabMore, ivTabMore, ivArrow, viewPager, noDataLayout, emptyViewStub, recommendView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
