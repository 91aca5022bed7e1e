/*
 * Binds the views of the change-login-password screen. These are three LoginInputPwdView inputs
 * for current, new and confirmed password with their labels, a nested password-check layout, a
 * header bar, a tips text and a next text. inflate creates activity_kyc_change_login_pwd without
 * attaching it, adds it to the parent when asked, and passes the root to bind. bind resolves each
 * child by id in declaration order and throws on the first one missing; otherwise every public
 * field is set and getRoot returns the outer LinearLayout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.login.LoginInputPwdView;
import cn.com.torrovo.widget.HeaderBar;

public final class KycChangeLoginPwdBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LoginInputPwdView confirmPwdView;

  public final LoginInputPwdView currentPwdView;

  /**
   * A child binding rather than a view: it wraps the included password-check layout and is built
   * inside bind.
   */
  public final LayoutPasswordCheckBinding layoutPasswordCheck;

  public final HeaderBar headerBar;

  public final LoginInputPwdView newPwdView;

  public final AppCompatTextView tvConfirmPwd;

  public final AppCompatTextView tvCurrentPwd;

  public final AppCompatTextView tvNewPwd;

  public final TextView tvNext;

  public final TextView tvTips;

  public KycChangeLoginPwdBinding(LinearLayout rootView, LoginInputPwdView confirmPwdView,
      LoginInputPwdView currentPwdView, LayoutPasswordCheckBinding layoutPasswordCheck,
      HeaderBar headerBar, LoginInputPwdView newPwdView, AppCompatTextView tvConfirmPwd,
      AppCompatTextView tvCurrentPwd, AppCompatTextView tvNewPwd, TextView tvNext,
      TextView tvTips) {
    this.rootView = rootView;
    this.confirmPwdView = confirmPwdView;
    this.currentPwdView = currentPwdView;
    this.layoutPasswordCheck = layoutPasswordCheck;
    this.headerBar = headerBar;
    this.newPwdView = newPwdView;
    this.tvConfirmPwd = tvConfirmPwd;
    this.tvCurrentPwd = tvCurrentPwd;
    this.tvNewPwd = tvNewPwd;
    this.tvNext = tvNext;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycChangeLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycChangeLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind casts to
    // LinearLayout; with true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_kyc_change_login_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycChangeLoginPwdBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id set to that view's id.
    int id;
    missingId: {
      id = R.id.confirmPwdView;
      LoginInputPwdView confirmPwdView = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdView == null) {
        break missingId;
      }

      id = R.id.currentPwdView;
      LoginInputPwdView currentPwdView = ViewBindings.findChildViewById(rootView, id);
      if (currentPwdView == null) {
        break missingId;
      }

      // The include is looked up as a plain View first, so a missing include is reported by this
      // id before its inner binding is created.
      id = R.id.layoutPasswordCheck;
      View layoutPasswordCheck = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordCheck == null) {
        break missingId;
      }
      // The found view is wrapped at once in its own binding, before the header bar and text views
      // are checked.
      LayoutPasswordCheckBinding binding_layoutPasswordCheck = LayoutPasswordCheckBinding.bind(layoutPasswordCheck);

      // Stored as headerBar although the id is mHeaderBar.
      id = R.id.mHeaderBar;
      HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.newPwdView;
      LoginInputPwdView newPwdView = ViewBindings.findChildViewById(rootView, id);
      if (newPwdView == null) {
        break missingId;
      }

      id = R.id.tvConfirmPwd;
      AppCompatTextView tvConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPwd == null) {
        break missingId;
      }

      id = R.id.tvCurrentPwd;
      AppCompatTextView tvCurrentPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPwd == null) {
        break missingId;
      }

      id = R.id.tvNewPwd;
      AppCompatTextView tvNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPwd == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all ten children were found; the root cast throws ClassCastException if
      // bind was given a view that is not a LinearLayout.
      return new KycChangeLoginPwdBinding((LinearLayout) rootView, confirmPwdView, currentPwdView,
          binding_layoutPasswordCheck, headerBar, newPwdView, tvConfirmPwd, tvCurrentPwd, tvNewPwd,
          tvNext, tvTips);
    }
    // The id left by the failed step is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
