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
 * Holds the views of include_layout_reject_reason that the code touches.
 */
public final class IncludeLayoutRejectReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clRejectReason;

  @NonNull
  public final TextView tvRejectReason;

  private IncludeLayoutRejectReasonBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clRejectReason, @NonNull TextView tvRejectReason) {
    this.rootView = rootView;
    this.clRejectReason = clRejectReason;
    this.tvRejectReason = tvRejectReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutRejectReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutRejectReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_layout_reject_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutRejectReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clRejectReason;
      ConstraintLayout clRejectReason = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clRejectReason == null) {
        break missingId;
      }
      id = R.id.tvRejectReason;
      TextView tvRejectReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRejectReason == null) {
        break missingId;
      }
      return new IncludeLayoutRejectReasonBinding((LinearLayout) rootView, clRejectReason, tvRejectReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
