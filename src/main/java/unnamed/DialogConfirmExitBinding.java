package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class DialogConfirmExitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView poiLabel;

  @NonNull
  public final TextView poiHint;

  private DialogConfirmExitBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView cardName, @NonNull TextView content1, @NonNull TextView content2, @NonNull TextView poiLabel, @NonNull TextView poiHint) {
    this.rootView = rootView;
    this.title = title;
    this.cardName = cardName;
    this.content1 = content1;
    this.content2 = content2;
    this.poiLabel = poiLabel;
    this.poiHint = poiHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmExitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.cardName;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }
      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }
      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }
      id = R.id.poiLabel;
      TextView poiLabel = ViewBindings.findChildViewById(rootView, id);
      if (poiLabel == null) {
        break missingId;
      }
      id = R.id.poiHint;
      TextView poiHint = ViewBindings.findChildViewById(rootView, id);
      if (poiHint == null) {
        break missingId;
      }
      return new DialogConfirmExitBinding((LinearLayout) rootView, title, cardName, content1, content2, poiLabel, poiHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
