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
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;

/**
 * Holds the views of st_funds that the code touches.
 */
public final class StFundsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 firstPager;

  @NonNull
  public final View manualOnlyView;

  @NonNull
  public final ViewPager2 secondPager;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final TextView tvAccountLabel;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvWithdraw;

  private StFundsBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 firstPager, @NonNull View manualOnlyView, @NonNull ViewPager2 secondPager, @NonNull DslTabLayout tabLayout, @NonNull TextView tvAccountLabel, @NonNull TextView tvDeposit, @NonNull TextView tvWithdraw) {
    this.rootView = rootView;
    this.firstPager = firstPager;
    this.manualOnlyView = manualOnlyView;
    this.secondPager = secondPager;
    this.tabLayout = tabLayout;
    this.tvAccountLabel = tvAccountLabel;
    this.tvDeposit = tvDeposit;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StFundsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_funds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StFundsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstPager;
      ViewPager2 firstPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (firstPager == null) {
        break missingId;
      }
      id = R.id.manualOnlyView;
      View manualOnlyView = (View) ViewBindings.findChildViewById(rootView, id);
      if (manualOnlyView == null) {
        break missingId;
      }
      id = R.id.secondPager;
      ViewPager2 secondPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (secondPager == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      DslTabLayout tabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.tvAccountLabel;
      TextView tvAccountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLabel == null) {
        break missingId;
      }
      id = R.id.tvDeposit;
      TextView tvDeposit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeposit == null) {
        break missingId;
      }
      id = R.id.tvWithdraw;
      TextView tvWithdraw = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }
      return new StFundsBinding((LinearLayout) rootView, firstPager, manualOnlyView, secondPager, tabLayout, tvAccountLabel, tvDeposit, tvWithdraw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
