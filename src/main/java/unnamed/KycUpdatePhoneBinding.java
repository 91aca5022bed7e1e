/*
 * Binds the views of the activity_kyc_update_phone layout to typed final fields. inflate creates
 * the root detached, adds it to parent only when asked, and hands it to bind. bind finds six
 * children in order and either builds the binding or throws a NullPointerException naming the
 * first missing id.
 */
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
import cn.com.torrovo.common.view.login.LoginInputMobileView;
import cn.com.torrovo.common.view.login.LoginInputPwdView;
import cn.com.torrovo.widget.HeaderBar;

public final class KycUpdatePhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout whatsAppContainer;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final LoginInputMobileView mobileView;

  @NonNull
  public final LoginInputPwdView pwdView;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTips;

  /**
   * Constructor parameter names differ from the fields: flWhatsApp is stored as whatsAppContainer
   * and mHeaderBar as headerBar, matching the layout ids used in bind.
   */
  public KycUpdatePhoneBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flWhatsApp,
      @NonNull HeaderBar mHeaderBar, @NonNull LoginInputMobileView mobileView,
      @NonNull LoginInputPwdView pwdView, @NonNull TextView tvNext, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.whatsAppContainer = flWhatsApp;
    this.headerBar = mHeaderBar;
    this.mobileView = mobileView;
    this.pwdView = pwdView;
    this.tvNext = tvNext;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_kyc_update_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycUpdatePhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block before the return, so control reaches the error path with id set
    // to the failed lookup, such as R.id.pwdView if the password input is absent.
    missingId: {
      // The layout id is flWhatsApp even though the field it fills is named whatsAppContainer.
      id = R.id.flWhatsApp;
      FrameLayout flWhatsApp = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flWhatsApp == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.mobileView;
      LoginInputMobileView mobileView = (LoginInputMobileView) ViewBindings.findChildViewById(rootView, id);
      if (mobileView == null) {
        break missingId;
      }

      id = R.id.pwdView;
      LoginInputPwdView pwdView = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (pwdView == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new KycUpdatePhoneBinding((LinearLayout) rootView, flWhatsApp, mHeaderBar, mobileView,
          pwdView, tvNext, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
