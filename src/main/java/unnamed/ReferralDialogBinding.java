package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of referral_dialog that the code touches.
 */
public final class ReferralDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etReferralCode;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvError;

  private ReferralDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etReferralCode, @NonNull ImageView ivClear, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.etReferralCode = etReferralCode;
    this.ivClear = ivClear;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.referral_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etReferralCode;
      EditText etReferralCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etReferralCode == null) {
        break missingId;
      }
      id = R.id.ivClear;
      ImageView ivClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }
      id = R.id.tvError;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }
      return new ReferralDialogBinding((LinearLayout) rootView, etReferralCode, ivClear, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
