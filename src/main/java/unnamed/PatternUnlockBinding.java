/*
 * View binding for the pattern-unlock layout: it inflates the layout, looks up each required child
 * by ID, and holds them together with the root. bind checks the nine children in a fixed order. It
 * throws a NullPointerException that names the resource of the first ID not found. inflate never
 * attaches during inflation; it adds the root to the parent itself only when asked, so bind always
 * works from the inflated root.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import cn.com.torrovo.R;

public final class PatternUnlockBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so the layout root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The three guidelines are required like any other child, so bind fails if any of them is absent
   * from the layout.
   */
  @NonNull
  public final Guideline guidelineV2;

  @NonNull
  public final Guideline guidelineV5;

  @NonNull
  public final Guideline guidelineV8;

  @NonNull
  public final FrameLayout mFrameLayout;

  @NonNull
  public final TextView tvConfirmPwd;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvErrorHint;

  @NonNull
  public final TextView tvForgotPwd;

  @NonNull
  public final TextView tvHint;

  /**
   * Stores the views as given; bind is the path that checks them for null before calling this.
   */
  public PatternUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineV2,
      @NonNull Guideline guidelineV5, @NonNull Guideline guidelineV8,
      @NonNull FrameLayout mFrameLayout, @NonNull TextView tvConfirmPwd, @NonNull TextView tvEmail,
      @NonNull TextView tvErrorHint, @NonNull TextView tvForgotPwd, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.guidelineV2 = guidelineV2;
    this.guidelineV5 = guidelineV5;
    this.guidelineV8 = guidelineV8;
    this.mFrameLayout = mFrameLayout;
    this.tvConfirmPwd = tvConfirmPwd;
    this.tvEmail = tvEmail;
    this.tvErrorHint = tvErrorHint;
    this.tvForgotPwd = tvForgotPwd;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatternUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatternUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout parameters while
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.layout_pattern_unlock, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternUnlockBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it identifies the missing view.
    int id;
    // Every null lookup breaks out of this labeled block; the block only finishes normally when
    // all lookups succeed.
    missingId: {
      id = R.id.guideline_v2;
      Guideline guidelineV2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineV2 == null) {
        break missingId;
      }

      id = R.id.guideline_v5;
      Guideline guidelineV5 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineV5 == null) {
        break missingId;
      }

      id = R.id.guideline_v8;
      Guideline guidelineV8 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineV8 == null) {
        break missingId;
      }

      id = R.id.mFrameLayout;
      FrameLayout mFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mFrameLayout == null) {
        break missingId;
      }

      id = R.id.tvConfirmPwd;
      TextView tvConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPwd == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvErrorHint;
      TextView tvErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorHint == null) {
        break missingId;
      }

      id = R.id.tvForgotPwd;
      TextView tvForgotPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPwd == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new PatternUnlockBinding((ConstraintLayout) rootView, guidelineV2, guidelineV5,
          guidelineV8, mFrameLayout, tvConfirmPwd, tvEmail, tvErrorHint, tvForgotPwd, tvHint);
    }
    // Example: if tvEmail is absent, the message ends with its full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
