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
import cn.com.torrovo.common.view.SerialTextView;

/** View binding of R.layout.activity_open_acco_asic_example: the views its screen's code touches. */
public final class ActivityOpenAccoAsicExampleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView sampleImage;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final SerialTextView firstItem;

  @NonNull
  public final SerialTextView secondItem;

  @NonNull
  public final SerialTextView thirdItem;

  private ActivityOpenAccoAsicExampleBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView sampleImage, @NonNull TextView tipText, @NonNull SerialTextView firstItem, @NonNull SerialTextView secondItem, @NonNull SerialTextView thirdItem) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.sampleImage = sampleImage;
    this.tipText = tipText;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenAccoAsicExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenAccoAsicExampleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_acco_asic_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenAccoAsicExampleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.sampleImage;
      ImageView sampleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sampleImage == null) {
        break missingId;
      }
      id = R.id.tipText;
      TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }
      id = R.id.firstItem;
      SerialTextView firstItem = (SerialTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      id = R.id.secondItem;
      SerialTextView secondItem = (SerialTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      id = R.id.thirdItem;
      SerialTextView thirdItem = (SerialTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      return new ActivityOpenAccoAsicExampleBinding((LinearLayout) rootView, closeButton, sampleImage, tipText, firstItem, secondItem, thirdItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
