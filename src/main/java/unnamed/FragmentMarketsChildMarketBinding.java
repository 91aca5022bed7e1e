package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;

public final class FragmentMarketsChildMarketBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SymbolTitleLayoutBinding titleLayout;

  @NonNull
  public final ConstraintLayout constraintName;

  @NonNull
  public final DslTabLayout shopTabLayout;

  @NonNull
  public final FrameLayout arrowTabLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ViewPager2 shopViewpager;

  @NonNull
  public final FrameLayout vgEmpty;

  private FragmentMarketsChildMarketBinding(@NonNull LinearLayout rootView, @NonNull SymbolTitleLayoutBinding titleLayout, @NonNull ConstraintLayout constraintName, @NonNull DslTabLayout shopTabLayout, @NonNull FrameLayout arrowTabLayout, @NonNull ImageView ivArrow, @NonNull ViewPager2 shopViewpager, @NonNull FrameLayout vgEmpty) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.constraintName = constraintName;
    this.shopTabLayout = shopTabLayout;
    this.arrowTabLayout = arrowTabLayout;
    this.ivArrow = ivArrow;
    this.shopViewpager = shopViewpager;
    this.vgEmpty = vgEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketsChildMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketsChildMarketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_markets_child_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketsChildMarketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleLayout;
      View titleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutView == null) {
        break missingId;
      }
      SymbolTitleLayoutBinding titleLayout = SymbolTitleLayoutBinding.bind(titleLayoutView);
      id = R.id.constraintName;
      ConstraintLayout constraintName = ViewBindings.findChildViewById(rootView, id);
      if (constraintName == null) {
        break missingId;
      }
      id = R.id.shopTabLayout;
      DslTabLayout shopTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopTabLayout == null) {
        break missingId;
      }
      id = R.id.arrowTabLayout;
      FrameLayout arrowTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrowTabLayout == null) {
        break missingId;
      }
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }
      id = R.id.shopViewpager;
      ViewPager2 shopViewpager = ViewBindings.findChildViewById(rootView, id);
      if (shopViewpager == null) {
        break missingId;
      }
      id = R.id.vgEmpty;
      FrameLayout vgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vgEmpty == null) {
        break missingId;
      }
      return new FragmentMarketsChildMarketBinding((LinearLayout) rootView, titleLayout, constraintName, shopTabLayout, arrowTabLayout, ivArrow, shopViewpager, vgEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
