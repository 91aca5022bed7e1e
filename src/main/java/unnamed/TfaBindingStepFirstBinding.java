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
import cn.com.torrovo.common.view.system.LinkSpanTextView;

/** View binding for fragment_tfa_binding_step_first. */
public final class TfaBindingStepFirstBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvGoogleAuthenticator;

  @NonNull
  public final TextView tvAzureAuthenticator;

  @NonNull
  public final LinkSpanTextView tvDisclaimer;

  @NonNull
  public final TextView tvNext;

  public TfaBindingStepFirstBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoogleAuthenticator, @NonNull TextView tvAzureAuthenticator, @NonNull LinkSpanTextView tvDisclaimer, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.tvGoogleAuthenticator = tvGoogleAuthenticator;
    this.tvAzureAuthenticator = tvAzureAuthenticator;
    this.tvDisclaimer = tvDisclaimer;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TfaBindingStepFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TfaBindingStepFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tfa_binding_step_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TfaBindingStepFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvGoogleAuthenticator;
      TextView tvGoogleAuthenticator = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleAuthenticator == null) {
        break missingId;
      }

      id = R.id.tvAzureAuthenticator;
      TextView tvAzureAuthenticator = ViewBindings.findChildViewById(rootView, id);
      if (tvAzureAuthenticator == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      LinkSpanTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new TfaBindingStepFirstBinding((LinearLayout) rootView, tvGoogleAuthenticator, tvAzureAuthenticator, tvDisclaimer, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
