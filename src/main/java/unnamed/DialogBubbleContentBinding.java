/*
 * View binding for dialog_bubble_content, whose root is itself an AppCompatTextView. inflate
 * builds the layout and hands it to bind, which exposes that same view as both root and label.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.com.torrovo.R;

public final class DialogBubbleContentBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView root;

  @NonNull
  public final AppCompatTextView label;

  public DialogBubbleContentBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView label) {
    this.root = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }

  @NonNull
  public static DialogBubbleContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBubbleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand afterwards, so a true attachToParent
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bubble_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBubbleContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The label is the root view itself, so root and label are one object, and a root of any other
    // type makes this cast throw ClassCastException.
    AppCompatTextView id_label = (AppCompatTextView) rootView;

    return new DialogBubbleContentBinding((AppCompatTextView) rootView, id_label);
  }
}
