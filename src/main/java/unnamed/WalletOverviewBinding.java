package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of wallet_overview that the code touches.
 */
public final class WalletOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View layoutOverviewHeader;

  @NonNull
  public final View layoutPlaceholder;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private WalletOverviewBinding(@NonNull LinearLayout rootView, @NonNull View layoutOverviewHeader, @NonNull View layoutPlaceholder, @NonNull SmartRefreshLayout refreshLayout, @NonNull DslTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.layoutOverviewHeader = layoutOverviewHeader;
    this.layoutPlaceholder = layoutPlaceholder;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutOverviewHeader;
      View layoutOverviewHeader = (View) ViewBindings.findChildViewById(rootView, id);
      if (layoutOverviewHeader == null) {
        break missingId;
      }
      id = R.id.layoutPlaceholder;
      View layoutPlaceholder = (View) ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      DslTabLayout tabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new WalletOverviewBinding((LinearLayout) rootView, layoutOverviewHeader, layoutPlaceholder, refreshLayout, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
