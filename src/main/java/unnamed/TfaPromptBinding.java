/*
 * Binds the activity_tfa_binding_prompt layout to six typed child fields plus its ConstraintLayout
 * root. inflate builds the layout and then calls bind, which finds each child by ID in a fixed
 * order. If a child is missing, bind throws with the resource name of the first missing view
 * instead of returning a partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Binding for the activity_tfa_binding_prompt layout.
 */
public final class TfaPromptBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final AppCompatImageView ivTfa;

  public final HeaderBar mHeaderBar;

  public final TextView tvNext;

  public final LinkSpanTextView tvPromptBottom;

  public final AppCompatTextView tvTfaDesc;

  public final AppCompatTextView tvTfaTitle;

  public TfaPromptBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivTfa,
      @NonNull HeaderBar mHeaderBar, @NonNull TextView tvNext,
      @NonNull LinkSpanTextView tvPromptBottom, @NonNull AppCompatTextView tvTfaDesc,
      @NonNull AppCompatTextView tvTfaTitle) {
    this.rootView = rootView;
    this.ivTfa = ivTfa;
    this.mHeaderBar = mHeaderBar;
    this.tvNext = tvNext;
    this.tvPromptBottom = tvPromptBottom;
    this.tvTfaDesc = tvTfaDesc;
    this.tvTfaTitle = tvTfaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TfaPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TfaPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root. The addView
    // call below attaches it when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_tfa_binding_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TfaPromptBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the throw below can name the view that was not found.
    int id;
    // A failed lookup breaks out of this block and skips the constructor.
    missingId: {
      id = R.id.ivTfa;
      AppCompatImageView ivTfa = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTfa == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.tvNext;
      // tvNext is a plain TextView here; the cast fails with a ClassCastException if the layout's
      // view with this ID is not a TextView.
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPromptBottom;
      LinkSpanTextView tvPromptBottom = (LinkSpanTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromptBottom == null) {
        break missingId;
      }

      id = R.id.tvTfaDesc;
      AppCompatTextView tvTfaDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTfaDesc == null) {
        break missingId;
      }

      id = R.id.tvTfaTitle;
      AppCompatTextView tvTfaTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTfaTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; rootView must be a ConstraintLayout, or this
      // cast throws.
      return new TfaPromptBinding((ConstraintLayout) rootView, ivTfa, mHeaderBar, tvNext,
          tvPromptBottom, tvTfaDesc, tvTfaTitle);
    }
    // getResourceName turns the numeric ID into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
