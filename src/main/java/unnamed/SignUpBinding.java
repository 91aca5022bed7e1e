/*
 * View binding for the activity_sign_up layout: it inflates the layout and resolves a check box, a
 * header bar, a LinkSpanTextView and two text views into final fields. bind looks up each child in
 * a fixed order and throws a NullPointerException naming the first missing one, so every built
 * binding holds non-null views.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import cn.com.torrovo.widget.HeaderBar;

public final class SignUpBinding implements ViewBinding {
  /**
   * The layout's root; bind requires it to be a LinearLayout, or its cast throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbNotUs;

  /**
   * Bound from the view whose id is mHeaderBar.
   */
  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final LinkSpanTextView tvLogin;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSelectCountry;

  public SignUpBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbNotUs,
                       @NonNull HeaderBar headerBar, @NonNull LinkSpanTextView tvLogin,
                       @NonNull TextView tvNext, @NonNull TextView tvSelectCountry) {
    this.rootView = rootView;
    this.cbNotUs = cbNotUs;
    this.headerBar = headerBar;
    this.tvLogin = tvLogin;
    this.tvNext = tvNext;
    this.tvSelectCountry = tvSelectCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand afterwards; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.cbNotUs;
      CheckBox cbNotUs = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbNotUs == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      // Cast to LinkSpanTextView: a view with this id but of another type fails with
      // ClassCastException, not the missing-view error.
      LinkSpanTextView tvLogin = (LinkSpanTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSelectCountry;
      TextView tvSelectCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCountry == null) {
        break missingId;
      }

      return new SignUpBinding((LinearLayout) rootView, cbNotUs, mHeaderBar, tvLogin, tvNext,
          tvSelectCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
