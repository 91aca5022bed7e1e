/*
 * Binds the views of the activity_change_login_pwd layout to typed, final fields so callers can
 * reach them without repeated lookups. Both inflate overloads inflate the layout detached from any
 * parent, add it to the parent themselves only when asked, and then pass the root to bind. bind
 * looks up ten children in a fixed order and wraps the included password-check view in its own
 * binding. It then either builds the instance or throws a NullPointerException naming the first id
 * it could not find.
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
import androidx.appcompat.widget.AppCompatTextView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.login.LoginInputMobileView;
import cn.com.torrovo.common.view.login.LoginInputPwdView;
import cn.com.torrovo.widget.HeaderBar;

public final class ChangeLoginPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LoginInputPwdView confirmPwdView;

  @NonNull
  public final FrameLayout whatsAppContainer;

  /**
   * Unlike the other fields, this is a nested binding built from the included layout, so its views
   * are reached through it rather than through this class.
   */
  @NonNull
  public final LayoutPasswordCheckBinding passwordCheckBinding;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final LoginInputMobileView mobileView;

  @NonNull
  public final LoginInputPwdView newPwdView;

  @NonNull
  public final AppCompatTextView tvConfirmPwd;

  @NonNull
  public final AppCompatTextView tvNewPwd;

  @NonNull
  public final TextView tvSendSms;

  @NonNull
  public final TextView tvTips;

  /**
   * Only stores the references; bind is the path that finds and null-checks them, so calling this
   * directly performs no checks at all.
   */
  public ChangeLoginPwdBinding(@NonNull LinearLayout rootView,
      @NonNull LoginInputPwdView confirmPwdView, @NonNull FrameLayout whatsAppContainer,
      @NonNull LayoutPasswordCheckBinding passwordCheckBinding, @NonNull HeaderBar mHeaderBar,
      @NonNull LoginInputMobileView mobileView, @NonNull LoginInputPwdView newPwdView,
      @NonNull AppCompatTextView tvConfirmPwd, @NonNull AppCompatTextView tvNewPwd,
      @NonNull TextView tvSendSms, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.confirmPwdView = confirmPwdView;
    this.whatsAppContainer = whatsAppContainer;
    this.passwordCheckBinding = passwordCheckBinding;
    this.mHeaderBar = mHeaderBar;
    this.mobileView = mobileView;
    this.newPwdView = newPwdView;
    this.tvConfirmPwd = tvConfirmPwd;
    this.tvNewPwd = tvNewPwd;
    this.tvSendSms = tvSendSms;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is attached nowhere and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards lets a given parent supply layout params
    // without attaching during inflation; when attachToParent is true, parent must be non-null or
    // the addView call fails.
    View root = inflater.inflate(R.layout.activity_change_login_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeLoginPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from anywhere in this labelled block skips the return and falls through to the error
    // path, with id still holding the lookup that failed; for example, if tvSendSms is absent, the
    // exception carries the tvSendSms resource name.
    missingId: {
      id = R.id.confirmPwdView;
      LoginInputPwdView confirmPwdView = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdView == null) {
        break missingId;
      }

      id = R.id.whatsAppContainer;
      FrameLayout whatsAppContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (whatsAppContainer == null) {
        break missingId;
      }

      id = R.id.passwordCheckBinding;
      // The included layout is only checked for existence here; validating its inner views is left
      // to LayoutPasswordCheckBinding.bind on the next step.
      View passwordCheckBinding = ViewBindings.findChildViewById(rootView, id);
      if (passwordCheckBinding == null) {
        break missingId;
      }
      LayoutPasswordCheckBinding binding_layoutPasswordCheck = LayoutPasswordCheckBinding.bind(passwordCheckBinding);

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

      id = R.id.newPwdView;
      LoginInputPwdView newPwdView = (LoginInputPwdView) ViewBindings.findChildViewById(rootView, id);
      if (newPwdView == null) {
        break missingId;
      }

      id = R.id.tvConfirmPwd;
      AppCompatTextView tvConfirmPwd = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPwd == null) {
        break missingId;
      }

      id = R.id.tvNewPwd;
      AppCompatTextView tvNewPwd = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNewPwd == null) {
        break missingId;
      }

      id = R.id.tvSendSms;
      TextView tvSendSms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendSms == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so passing a view that is not a LinearLayout fails
      // here with a ClassCastException even after every child was found.
      return new ChangeLoginPwdBinding((LinearLayout) rootView, confirmPwdView, whatsAppContainer,
          binding_layoutPasswordCheck, mHeaderBar, mobileView, newPwdView, tvConfirmPwd, tvNewPwd,
          tvSendSms, tvTips);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
