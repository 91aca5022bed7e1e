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

public final class DialogBottomConfirmExitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final FrameLayout flCustomView;

  @NonNull
  public final FrameLayout flShadingView;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView loadingButtonStart;

  @NonNull
  public final TextView loadingSingle;

  private DialogBottomConfirmExitBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCard, @NonNull FrameLayout flCustomView, @NonNull FrameLayout flShadingView, @NonNull TextView tvLink, @NonNull TextView loadingButtonStart, @NonNull TextView loadingSingle) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.flCustomView = flCustomView;
    this.flShadingView = flShadingView;
    this.tvLink = tvLink;
    this.loadingButtonStart = loadingButtonStart;
    this.loadingSingle = loadingSingle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomConfirmExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomConfirmExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_confirm_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomConfirmExitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }
      id = R.id.flCustomView;
      FrameLayout flCustomView = ViewBindings.findChildViewById(rootView, id);
      if (flCustomView == null) {
        break missingId;
      }
      id = R.id.flShadingView;
      FrameLayout flShadingView = ViewBindings.findChildViewById(rootView, id);
      if (flShadingView == null) {
        break missingId;
      }
      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }
      id = R.id.loadingButtonStart;
      TextView loadingButtonStart = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonStart == null) {
        break missingId;
      }
      id = R.id.loadingSingle;
      TextView loadingSingle = ViewBindings.findChildViewById(rootView, id);
      if (loadingSingle == null) {
        break missingId;
      }
      return new DialogBottomConfirmExitBinding((LinearLayout) rootView, ivCard, flCustomView, flShadingView, tvLink, loadingButtonStart, loadingSingle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
