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
import cn.com.torrovo.trade.view.StTradeTitleViewMain;

/** View binding of fragment_st_order_theme.xml: its root and the views the code touches. */
public final class FragmentStOrderThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StTradeTitleViewMain titleView;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LayoutStrategyCountBinding layoutStrategy;

  private FragmentStOrderThemeBinding(@NonNull LinearLayout rootView, @NonNull StTradeTitleViewMain titleView, @NonNull DslTabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull LayoutStrategyCountBinding layoutStrategy) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.layoutStrategy = layoutStrategy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStOrderThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStOrderThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_st_order_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStOrderThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleView;
      StTradeTitleViewMain titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.layoutStrategy;
      View layoutStrategyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutStrategyView == null) {
        break missingId;
      }
      LayoutStrategyCountBinding layoutStrategy = LayoutStrategyCountBinding.bind(layoutStrategyView);

      return new FragmentStOrderThemeBinding((LinearLayout) rootView, titleView, tabLayout, viewPager, layoutStrategy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
