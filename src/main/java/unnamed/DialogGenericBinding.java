package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class DialogGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout titleBtn;

  @NonNull
  public final ImageView closeIconView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView detailTextView;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView oneButton;

  @NonNull
  public final TextView bottomText;

  private DialogGenericBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout titleBtn, @NonNull ImageView closeIconView, @NonNull ImageView iconView, @NonNull LinearLayout titleView, @NonNull TextView titleTextView, @NonNull TextView subTitle, @NonNull TextView detailTextView, @NonNull TextView leftButton, @NonNull TextView rightButton, @NonNull TextView oneButton, @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.titleBtn = titleBtn;
    this.closeIconView = closeIconView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.titleTextView = titleTextView;
    this.subTitle = subTitle;
    this.detailTextView = detailTextView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.oneButton = oneButton;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBtn;
      FrameLayout titleBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleBtn == null) {
        break missingId;
      }

      id = R.id.closeIconView;
      ImageView closeIconView = ViewBindings.findChildViewById(rootView, id);
      if (closeIconView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.detailTextView;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.leftButton;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.oneButton;
      TextView oneButton = ViewBindings.findChildViewById(rootView, id);
      if (oneButton == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      return new DialogGenericBinding((LinearLayout) rootView, titleBtn, closeIconView, iconView, titleView, titleTextView, subTitle, detailTextView, leftButton, rightButton, oneButton, bottomText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
