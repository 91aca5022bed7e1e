package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of include_layout_reason that the code touches.
 */
public final class IncludeLayoutReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout reasonContainer;

  @NonNull
  public final TextView tvReason;

  private IncludeLayoutReasonBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout reasonContainer, @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.reasonContainer = reasonContainer;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_layout_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reasonContainer;
      FrameLayout reasonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (reasonContainer == null) {
        break missingId;
      }
      id = R.id.tvReason;
      TextView tvReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }
      return new IncludeLayoutReasonBinding((LinearLayout) rootView, reasonContainer, tvReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
