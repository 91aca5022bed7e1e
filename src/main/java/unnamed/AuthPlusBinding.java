package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.fragment_auth_plus: the views its screen's code touches. */
public final class AuthPlusBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView tvPoaTitle;

  @NonNull
  public final TextView tvPoaStatus;

  @NonNull
  public final TextView ivPoaStatus1;

  @NonNull
  public final TextView ivPoaStatus2;

  @NonNull
  public final TextView tvPoaVerify;

  @NonNull
  public final TextView tvIbtTitle;

  @NonNull
  public final TextView tvIbtStatus;

  @NonNull
  public final LinearLayout ibtStatusLayout;

  @NonNull
  public final TextView ivIbtStatus1;

  @NonNull
  public final TextView ivIbtStatus2;

  @NonNull
  public final TextView ivIbtStatus3;

  @NonNull
  public final TextView tvIbtVerify;

  private AuthPlusBinding(@NonNull NestedScrollView rootView, @NonNull TextView tvPoaTitle, @NonNull TextView tvPoaStatus, @NonNull TextView ivPoaStatus1, @NonNull TextView ivPoaStatus2, @NonNull TextView tvPoaVerify, @NonNull TextView tvIbtTitle, @NonNull TextView tvIbtStatus, @NonNull LinearLayout ibtStatusLayout, @NonNull TextView ivIbtStatus1, @NonNull TextView ivIbtStatus2, @NonNull TextView ivIbtStatus3, @NonNull TextView tvIbtVerify) {
    this.rootView = rootView;
    this.tvPoaTitle = tvPoaTitle;
    this.tvPoaStatus = tvPoaStatus;
    this.ivPoaStatus1 = ivPoaStatus1;
    this.ivPoaStatus2 = ivPoaStatus2;
    this.tvPoaVerify = tvPoaVerify;
    this.tvIbtTitle = tvIbtTitle;
    this.tvIbtStatus = tvIbtStatus;
    this.ibtStatusLayout = ibtStatusLayout;
    this.ivIbtStatus1 = ivIbtStatus1;
    this.ivIbtStatus2 = ivIbtStatus2;
    this.ivIbtStatus3 = ivIbtStatus3;
    this.tvIbtVerify = tvIbtVerify;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthPlusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthPlusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvPoaTitle;
      TextView tvPoaTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPoaTitle == null) {
        break missingId;
      }
      id = R.id.tvPoaStatus;
      TextView tvPoaStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPoaStatus == null) {
        break missingId;
      }
      id = R.id.ivPoaStatus1;
      TextView ivPoaStatus1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivPoaStatus1 == null) {
        break missingId;
      }
      id = R.id.ivPoaStatus2;
      TextView ivPoaStatus2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivPoaStatus2 == null) {
        break missingId;
      }
      id = R.id.tvPoaVerify;
      TextView tvPoaVerify = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPoaVerify == null) {
        break missingId;
      }
      id = R.id.tvIbtTitle;
      TextView tvIbtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIbtTitle == null) {
        break missingId;
      }
      id = R.id.tvIbtStatus;
      TextView tvIbtStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIbtStatus == null) {
        break missingId;
      }
      id = R.id.ibtStatusLayout;
      LinearLayout ibtStatusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ibtStatusLayout == null) {
        break missingId;
      }
      id = R.id.ivIbtStatus1;
      TextView ivIbtStatus1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivIbtStatus1 == null) {
        break missingId;
      }
      id = R.id.ivIbtStatus2;
      TextView ivIbtStatus2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivIbtStatus2 == null) {
        break missingId;
      }
      id = R.id.ivIbtStatus3;
      TextView ivIbtStatus3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivIbtStatus3 == null) {
        break missingId;
      }
      id = R.id.tvIbtVerify;
      TextView tvIbtVerify = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIbtVerify == null) {
        break missingId;
      }
      return new AuthPlusBinding((NestedScrollView) rootView, tvPoaTitle, tvPoaStatus, ivPoaStatus1, ivPoaStatus2, tvPoaVerify, tvIbtTitle, tvIbtStatus, ibtStatusLayout, ivIbtStatus1, ivIbtStatus2, ivIbtStatus3, tvIbtVerify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
