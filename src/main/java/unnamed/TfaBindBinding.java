/*
 * Binds the views of the activity_tfa_bind layout under a ConstraintLayout root. These are a
 * FragmentContainerView, a Group, image and text pairs for the Pwd and 2FA items, a plain View
 * line1 and a header bar. inflate creates the layout without attaching it, adds it to the parent
 * when asked and calls bind. bind looks up all eight children by id in order and throws naming the
 * first one not found.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class TfaBindBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * The container view that hosts a fragment; only the view is bound here, not any fragment inside
   * it.
   */
  public final FragmentContainerView fragment;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view, yet bind still requires it to
   * be present.
   */
  public final Group groupTop;

  public final AppCompatImageView iv2FA;

  public final AppCompatImageView ivPwd;

  /**
   * Typed as plain View, so bind needs only the id, not a particular widget class.
   */
  public final View line1;

  public final HeaderBar headerBar;

  public final AppCompatTextView tv2FA;

  public final AppCompatTextView tvPwd;

  public TfaBindBinding(ConstraintLayout rootView, FragmentContainerView fragment,
      Group groupTop, AppCompatImageView iv2FA, AppCompatImageView ivPwd, View line1,
      HeaderBar headerBar, AppCompatTextView tv2FA, AppCompatTextView tvPwd) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.groupTop = groupTop;
    this.iv2FA = iv2FA;
    this.ivPwd = ivPwd;
    this.line1 = line1;
    this.headerBar = headerBar;
    this.tv2FA = tv2FA;
    this.tvPwd = tvPwd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TfaBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TfaBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; attaching, when requested, is done by
    // addView afterwards.
    View root = inflater.inflate(R.layout.activity_tfa_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TfaBindBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id set to that view's id.
    int id;
    missingId: {
      id = R.id.fragment;
      FragmentContainerView fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.groupTop;
      Group groupTop = ViewBindings.findChildViewById(rootView, id);
      if (groupTop == null) {
        break missingId;
      }

      id = R.id.iv2FA;
      AppCompatImageView iv2FA = ViewBindings.findChildViewById(rootView, id);
      if (iv2FA == null) {
        break missingId;
      }

      id = R.id.ivPwd;
      AppCompatImageView ivPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPwd == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // Read from the id mHeaderBar into the headerBar field.
      id = R.id.mHeaderBar;
      HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.tv2FA;
      AppCompatTextView tv2FA = ViewBindings.findChildViewById(rootView, id);
      if (tv2FA == null) {
        break missingId;
      }

      id = R.id.tvPwd;
      AppCompatTextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new TfaBindBinding((ConstraintLayout) rootView, fragment, groupTop, iv2FA, ivPwd,
          line1, headerBar, tv2FA, tvPwd);
    }
    // getResourceName gives the readable name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
