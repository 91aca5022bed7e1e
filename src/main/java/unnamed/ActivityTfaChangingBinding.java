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

/** View binding for activity_tfa_changing. */
public final class ActivityTfaChangingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final TextView tvTipFirst;

  @NonNull
  public final TextView tvTipSecond;

  @NonNull
  public final TextView changeView;

  @NonNull
  public final TextView unbindView;

  public ActivityTfaChangingBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar headerBar, @NonNull TextView tvTipFirst, @NonNull TextView tvTipSecond, @NonNull TextView changeView, @NonNull TextView unbindView) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.tvTipFirst = tvTipFirst;
    this.tvTipSecond = tvTipSecond;
    this.changeView = changeView;
    this.unbindView = unbindView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTfaChangingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTfaChangingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tfa_changing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTfaChangingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBar;
      HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.tvTipFirst;
      TextView tvTipFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvTipFirst == null) {
        break missingId;
      }

      id = R.id.tvTipSecond;
      TextView tvTipSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSecond == null) {
        break missingId;
      }

      id = R.id.changeView;
      TextView changeView = ViewBindings.findChildViewById(rootView, id);
      if (changeView == null) {
        break missingId;
      }

      id = R.id.unbindView;
      TextView unbindView = ViewBindings.findChildViewById(rootView, id);
      if (unbindView == null) {
        break missingId;
      }

      return new ActivityTfaChangingBinding((LinearLayout) rootView, headerBar, tvTipFirst, tvTipSecond, changeView, unbindView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
