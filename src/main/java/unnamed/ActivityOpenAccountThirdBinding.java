package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.StepOpenAccountView;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_open_account_third: the views its screen's code touches. */
public final class ActivityOpenAccountThirdBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final StepOpenAccountView stepView;

  @NonNull
  public final LinearLayout layoutPlatform;

  @NonNull
  public final TextView tvAccountPlatform;

  @NonNull
  public final RecyclerView rvAccountPlatform;

  @NonNull
  public final TextView tvAccountTypeTip;

  @NonNull
  public final RecyclerView rvAccountType;

  @NonNull
  public final RecyclerView rvAccountCurrency;

  @NonNull
  public final TextView tvNext;

  private ActivityOpenAccountThirdBinding(@NonNull NestedScrollView rootView, @NonNull HeaderBar mHeaderBar, @NonNull StepOpenAccountView stepView, @NonNull LinearLayout layoutPlatform, @NonNull TextView tvAccountPlatform, @NonNull RecyclerView rvAccountPlatform, @NonNull TextView tvAccountTypeTip, @NonNull RecyclerView rvAccountType, @NonNull RecyclerView rvAccountCurrency, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.stepView = stepView;
    this.layoutPlatform = layoutPlatform;
    this.tvAccountPlatform = tvAccountPlatform;
    this.rvAccountPlatform = rvAccountPlatform;
    this.tvAccountTypeTip = tvAccountTypeTip;
    this.rvAccountType = rvAccountType;
    this.rvAccountCurrency = rvAccountCurrency;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenAccountThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenAccountThirdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_account_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenAccountThirdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }
      id = R.id.stepView;
      StepOpenAccountView stepView = (StepOpenAccountView) ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }
      id = R.id.layoutPlatform;
      LinearLayout layoutPlatform = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPlatform == null) {
        break missingId;
      }
      id = R.id.tvAccountPlatform;
      TextView tvAccountPlatform = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountPlatform == null) {
        break missingId;
      }
      id = R.id.rvAccountPlatform;
      RecyclerView rvAccountPlatform = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAccountPlatform == null) {
        break missingId;
      }
      id = R.id.tvAccountTypeTip;
      TextView tvAccountTypeTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTypeTip == null) {
        break missingId;
      }
      id = R.id.rvAccountType;
      RecyclerView rvAccountType = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAccountType == null) {
        break missingId;
      }
      id = R.id.rvAccountCurrency;
      RecyclerView rvAccountCurrency = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAccountCurrency == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new ActivityOpenAccountThirdBinding((NestedScrollView) rootView, mHeaderBar, stepView, layoutPlatform, tvAccountPlatform, rvAccountPlatform, tvAccountTypeTip, rvAccountType, rvAccountCurrency, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
