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
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;
import com.airbnb.lottie.LottieAnimationView;

/** View binding of R.layout.activity_open_account_success_asic: the views its screen's code touches. */
public final class OpenAccountSuccessAsicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar includeToolbar;

  @NonNull
  public final LottieAnimationView ivResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView btSubmit;

  private OpenAccountSuccessAsicBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar includeToolbar, @NonNull LottieAnimationView ivResult, @NonNull TextView tvTitle, @NonNull TextView tvTips, @NonNull TextView btSubmit) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.ivResult = ivResult;
    this.tvTitle = tvTitle;
    this.tvTips = tvTips;
    this.btSubmit = btSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenAccountSuccessAsicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenAccountSuccessAsicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_account_success_asic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenAccountSuccessAsicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeToolbar;
      HeaderBar includeToolbar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      id = R.id.ivResult;
      LottieAnimationView ivResult = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tvTips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      id = R.id.btSubmit;
      TextView btSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }
      return new OpenAccountSuccessAsicBinding((LinearLayout) rootView, includeToolbar, ivResult, tvTitle, tvTips, btSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
