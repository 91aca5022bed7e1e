/*
 * Holds typed references to the three child views of R.layout.activity_kyc_bind_phone. inflate
 * creates the tree, may attach it to a parent, and hands the root to bind. bind looks up the
 * header, the mobile input and the next button in that order and throws, naming the first ID that
 * is missing. The root must be a LinearLayout, because bind casts it.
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

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.login.LoginInputMobileView;
import cn.com.torrovo.widget.HeaderBar;

public final class KycBindPhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final LoginInputMobileView mobileView;

  @NonNull
  public final TextView tvNext;

  public KycBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar mHeaderBar,
      @NonNull LoginInputMobileView mobileView, @NonNull TextView tvNext) {
    this.rootView = rootView;
    // The constructor parameter mHeaderBar is stored in the field headerBar; bind finds the view
    // under R.id.mHeaderBar.
    this.headerBar = mHeaderBar;
    this.mobileView = mobileView;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than the parent; attaching is done
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_kyc_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new KycBindPhoneBinding((LinearLayout) rootView, mHeaderBar, mobileView, tvNext);
    }
    // id still holds the ID of the lookup that broke out, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
