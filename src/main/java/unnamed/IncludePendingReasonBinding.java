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

/**
 * Holds the views of include_pending_reason that the code touches.
 */
public final class IncludePendingReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pendingReasonLayout;

  @NonNull
  public final TextView pendingReasonText;

  private IncludePendingReasonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pendingReasonLayout, @NonNull TextView pendingReasonText) {
    this.rootView = rootView;
    this.pendingReasonLayout = pendingReasonLayout;
    this.pendingReasonText = pendingReasonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePendingReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePendingReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_pending_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePendingReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pendingReasonLayout;
      LinearLayout pendingReasonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pendingReasonLayout == null) {
        break missingId;
      }
      id = R.id.pendingReasonText;
      TextView pendingReasonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pendingReasonText == null) {
        break missingId;
      }
      return new IncludePendingReasonBinding((LinearLayout) rootView, pendingReasonLayout, pendingReasonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
