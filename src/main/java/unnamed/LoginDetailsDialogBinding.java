/*
 * View binding for the dialog_bottom_login_details layout: it inflates the layout, looks up each
 * required child by ID and keeps typed references in final fields. inflate always goes through
 * bind, and bind also works on a root that is already inflated. The root view serves as both
 * rootLayout and contentLayout, so those two fields refer to the same ConstraintLayout. A missing
 * child stops binding with a NullPointerException that names the absent ID.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

public final class LoginDetailsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clAccount;

  @NonNull
  public final RecyclerView measureRv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView rvAccount;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatCheckBox tvAccount;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvPrompt;

  @NonNull
  public final AppCompatTextView tvSendNow;

  public LoginDetailsDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clAccount, @NonNull RecyclerView measureRv,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView rvAccount,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull AppCompatCheckBox tvAccount, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvPrompt, @NonNull AppCompatTextView tvSendNow) {
    this.rootLayout = rootLayout;
    this.clAccount = clAccount;
    this.measureRv = measureRv;
    this.contentLayout = contentLayout;
    this.rvAccount = rvAccount;
    this.subtitle = subtitle;
    this.title = title;
    this.tvAccount = tvAccount;
    this.tvCancel = tvCancel;
    this.tvPrompt = tvPrompt;
    this.tvSendNow = tvSendNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LoginDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root itself, which is then attached
    // by hand; parent still supplies layout params, and when attachToParent is true parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_bottom_login_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDetailsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so breaking out of this labelled block leaves id
    // naming the first child not found; the order of the lookups decides which ID is reported when
    // several are missing.
    missingId: {
      id = R.id.clAccount;
      // The cast requires the layout to declare each ID on the matching widget type, otherwise a
      // ClassCastException is thrown.
      ConstraintLayout clAccount = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clAccount == null) {
        break missingId;
      }

      id = R.id.measureRv;
      RecyclerView measureRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (measureRv == null) {
        break missingId;
      }

      // The content layout is the root itself rather than a looked-up child, so it cannot be
      // missing; the cast requires the layout root to be a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rvAccount;
      RecyclerView rvAccount = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      AppCompatCheckBox tvAccount = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      AppCompatTextView tvPrompt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvSendNow;
      AppCompatTextView tvSendNow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendNow == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new LoginDetailsDialogBinding((ConstraintLayout) rootView, clAccount, measureRv,
          contentLayout, rvAccount, subtitle, title, tvAccount, tvCancel, tvPrompt, tvSendNow);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
