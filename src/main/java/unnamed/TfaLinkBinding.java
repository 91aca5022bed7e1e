/*
 * Holds typed references to the views of the fragment_tfa_link layout. inflate inflates that
 * layout and passes the root to bind. bind looks up each required child by id and builds the
 * binding only when all seventeen are found; otherwise it throws, naming the first id that is
 * missing. Lookups run in a fixed order, so that first missing id is the one reported. getRoot
 * returns the root ConstraintLayout that every lookup searched under.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;

public final class TfaLinkBinding implements ViewBinding {
  /**
   * The root of the inflated layout; bind casts the view it is given to ConstraintLayout, so a
   * root of any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPrompt1;

  @NonNull
  public final AppCompatImageView ivPrompt2;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final AppCompatTextView tvCopyCode;

  @NonNull
  public final AppCompatTextView tvNext;

  /**
   * Typed as a plain TextView, unlike tvNum2 and tvNum3, which matches the narrower cast used for
   * it in bind.
   */
  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final AppCompatTextView tvNum2;

  @NonNull
  public final AppCompatTextView tvNum3;

  @NonNull
  public final AppCompatTextView tvPrompt1;

  @NonNull
  public final AppCompatTextView tvPrompt2;

  /**
   * Also a plain TextView, like tvNum1, while the other prompts are AppCompatTextView.
   */
  @NonNull
  public final TextView tvPrompt3;

  @NonNull
  public final AppCompatTextView tvPromptBottom;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each one is
   * non-null before calling this.
   */
  public TfaLinkBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivPrompt1,
      @NonNull AppCompatImageView ivPrompt2, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull AppCompatTextView tvCopyCode, @NonNull AppCompatTextView tvNext,
      @NonNull TextView tvNum1, @NonNull AppCompatTextView tvNum2, @NonNull AppCompatTextView tvNum3,
      @NonNull AppCompatTextView tvPrompt1, @NonNull AppCompatTextView tvPrompt2,
      @NonNull TextView tvPrompt3, @NonNull AppCompatTextView tvPromptBottom, @NonNull View view1,
      @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.ivPrompt1 = ivPrompt1;
    this.ivPrompt2 = ivPrompt2;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.tvCopyCode = tvCopyCode;
    this.tvNext = tvNext;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvPrompt1 = tvPrompt1;
    this.tvPrompt2 = tvPrompt2;
    this.tvPrompt3 = tvPrompt3;
    this.tvPromptBottom = tvPromptBottom;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TfaLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TfaLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attach set to false and the root is added afterwards;
    // when attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tfa_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TfaLinkBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing child view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the constructor, while id
    // still holds the id of the lookup that failed.
    missingId: {
      id = R.id.ivPrompt1;
      // findChildViewById searches the root's descendants; if the view with this id has another
      // type, the cast throws ClassCastException instead of reporting a missing view.
      AppCompatImageView ivPrompt1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPrompt1 == null) {
        break missingId;
      }

      id = R.id.ivPrompt2;
      AppCompatImageView ivPrompt2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPrompt2 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.tvCopyCode;
      AppCompatTextView tvCopyCode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyCode == null) {
        break missingId;
      }

      id = R.id.tvNext;
      AppCompatTextView tvNext = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNum1;
      TextView tvNum1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tvNum2;
      AppCompatTextView tvNum2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tvNum3;
      AppCompatTextView tvNum3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tvPrompt1;
      AppCompatTextView tvPrompt1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt1 == null) {
        break missingId;
      }

      id = R.id.tvPrompt2;
      AppCompatTextView tvPrompt2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt2 == null) {
        break missingId;
      }

      id = R.id.tvPrompt3;
      TextView tvPrompt3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt3 == null) {
        break missingId;
      }

      id = R.id.tvPromptBottom;
      AppCompatTextView tvPromptBottom = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromptBottom == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view.
      return new TfaLinkBinding((ConstraintLayout) rootView, ivPrompt1, ivPrompt2, line1, line2,
          line3, tvCopyCode, tvNext, tvNum1, tvNum2, tvNum3, tvPrompt1, tvPrompt2, tvPrompt3,
          tvPromptBottom, view1, view2, view3);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // error names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
