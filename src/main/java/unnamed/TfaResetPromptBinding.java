/*
 * Holds typed references to the views of the fragment_tfa_reset_prompt layout. inflate builds the
 * tree and hands it to bind, which finds each child by id and constructs the binding, or throws a
 * NullPointerException naming the first missing id. The root must be a ConstraintLayout because
 * bind casts it.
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

import cn.com.torrovo.R;

public final class TfaResetPromptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView nextText;

  @NonNull
  public final AppCompatTextView promptText;

  @NonNull
  public final AppCompatTextView resetPromptText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Stores the views as given, without any checks.
   */
  public TfaResetPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView nextText,
      @NonNull AppCompatTextView promptText, @NonNull AppCompatTextView resetPromptText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.nextText = nextText;
    this.promptText = promptText;
    this.resetPromptText = resetPromptText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TfaResetPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TfaResetPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only supplies layout params. Attaching happens in
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tfa_reset_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TfaResetPromptBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error after this block names the first missing
    // view.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Field names differ from the ids here: nextText, promptText, resetPromptText and titleText
      // come from tvNext, tvPrompt, tvResetPrompt and tvTitle.
      id = R.id.tvNext;
      AppCompatTextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      AppCompatTextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.tvResetPrompt;
      AppCompatTextView resetPromptText = ViewBindings.findChildViewById(rootView, id);
      if (resetPromptText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TfaResetPromptBinding((ConstraintLayout) rootView, icon, nextText, promptText,
          resetPromptText, titleText);
    }
    // getResourceName converts the numeric id to its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
