package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of in_reject_reason.xml: its root and the views the code touches. */
public final class InRejectReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutRejectReason;

  @NonNull
  public final AppCompatTextView tvRejectReason;

  private InRejectReasonBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutRejectReason, @NonNull AppCompatTextView tvRejectReason) {
    this.rootView = rootView;
    this.layoutRejectReason = layoutRejectReason;
    this.tvRejectReason = tvRejectReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InRejectReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InRejectReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.in_reject_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InRejectReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself, whatever id an include gives it.
      ConstraintLayout layoutRejectReason = (ConstraintLayout) rootView;

      id = R.id.tvRejectReason;
      AppCompatTextView tvRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectReason == null) {
        break missingId;
      }

      return new InRejectReasonBinding((ConstraintLayout) rootView, layoutRejectReason, tvRejectReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
