package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of include_include_pending that the code touches.
 */
public final class IncludeIncludePendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPending;

  @NonNull
  public final TextView tvPendingReason;

  private IncludeIncludePendingBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clPending, @NonNull TextView tvPendingReason) {
    this.rootView = rootView;
    this.clPending = clPending;
    this.tvPendingReason = tvPendingReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeIncludePendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeIncludePendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_include_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeIncludePendingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clPending;
      ConstraintLayout clPending = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPending == null) {
        break missingId;
      }
      id = R.id.tvPendingReason;
      TextView tvPendingReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPendingReason == null) {
        break missingId;
      }
      return new IncludeIncludePendingBinding((LinearLayout) rootView, clPending, tvPendingReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
