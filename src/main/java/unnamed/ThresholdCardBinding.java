package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of threshold_card that the code touches.
 */
public final class ThresholdCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout poiContainer;

  @NonNull
  public final TextView poiTitle;

  @NonNull
  public final TextView poiDesc;

  @NonNull
  public final LinearLayout poaContainer;

  @NonNull
  public final TextView poaTitle;

  @NonNull
  public final TextView poaDesc;

  private ThresholdCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull LinearLayout poiContainer, @NonNull TextView poiTitle, @NonNull TextView poiDesc, @NonNull LinearLayout poaContainer, @NonNull TextView poaTitle, @NonNull TextView poaDesc) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.poiContainer = poiContainer;
    this.poiTitle = poiTitle;
    this.poiDesc = poiDesc;
    this.poaContainer = poaContainer;
    this.poaTitle = poaTitle;
    this.poaDesc = poaDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThresholdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThresholdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.threshold_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThresholdCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.poiContainer;
      LinearLayout poiContainer = ViewBindings.findChildViewById(rootView, id);
      if (poiContainer == null) {
        break missingId;
      }
      id = R.id.poiTitle;
      TextView poiTitle = ViewBindings.findChildViewById(rootView, id);
      if (poiTitle == null) {
        break missingId;
      }
      id = R.id.poiDesc;
      TextView poiDesc = ViewBindings.findChildViewById(rootView, id);
      if (poiDesc == null) {
        break missingId;
      }
      id = R.id.poaContainer;
      LinearLayout poaContainer = ViewBindings.findChildViewById(rootView, id);
      if (poaContainer == null) {
        break missingId;
      }
      id = R.id.poaTitle;
      TextView poaTitle = ViewBindings.findChildViewById(rootView, id);
      if (poaTitle == null) {
        break missingId;
      }
      id = R.id.poaDesc;
      TextView poaDesc = ViewBindings.findChildViewById(rootView, id);
      if (poaDesc == null) {
        break missingId;
      }
      return new ThresholdCardBinding((LinearLayout) rootView, icon, title, poiContainer, poiTitle, poiDesc, poaContainer, poaTitle, poaDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
