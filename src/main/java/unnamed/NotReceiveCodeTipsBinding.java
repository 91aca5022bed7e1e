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

/**
 * Holds the views of not_receive_code_tips that the code touches.
 */
public final class NotReceiveCodeTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSupportLink;

  @NonNull
  public final TextView tvTips;

  private NotReceiveCodeTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSupportLink, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvSupportLink = tvSupportLink;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotReceiveCodeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotReceiveCodeTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.not_receive_code_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotReceiveCodeTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSupportLink;
      TextView tvSupportLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSupportLink == null) {
        break missingId;
      }
      id = R.id.tvTips;
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      return new NotReceiveCodeTipsBinding((LinearLayout) rootView, tvSupportLink, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
