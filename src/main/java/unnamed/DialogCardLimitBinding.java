package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;


/**
 * Holds the views of dialog_card_limit that the code touches.
 */
public final class DialogCardLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LimitProgressItemView limitDaily;

  @NonNull
  public final LimitProgressItemView limitMonthly;

  @NonNull
  public final LimitProgressItemView limitYearly;

  private DialogCardLimitBinding(@NonNull LinearLayout rootView, @NonNull LimitProgressItemView limitDaily, @NonNull LimitProgressItemView limitMonthly, @NonNull LimitProgressItemView limitYearly) {
    this.rootView = rootView;
    this.limitDaily = limitDaily;
    this.limitMonthly = limitMonthly;
    this.limitYearly = limitYearly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCardLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCardLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_card_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCardLimitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.limitDaily;
      LimitProgressItemView limitDaily = ViewBindings.findChildViewById(rootView, id);
      if (limitDaily == null) {
        break missingId;
      }
      id = R.id.limitMonthly;
      LimitProgressItemView limitMonthly = ViewBindings.findChildViewById(rootView, id);
      if (limitMonthly == null) {
        break missingId;
      }
      id = R.id.limitYearly;
      LimitProgressItemView limitYearly = ViewBindings.findChildViewById(rootView, id);
      if (limitYearly == null) {
        break missingId;
      }
      return new DialogCardLimitBinding((LinearLayout) rootView, limitDaily, limitMonthly, limitYearly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
