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
 * Holds the views of modify_order_accent_group that the code touches.
 */
public final class ModifyOrderAccentGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccentPrimary;

  @NonNull
  public final TextView tvAccentSecondary;

  private ModifyOrderAccentGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccentPrimary, @NonNull TextView tvAccentSecondary) {
    this.rootView = rootView;
    this.tvAccentPrimary = tvAccentPrimary;
    this.tvAccentSecondary = tvAccentSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyOrderAccentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyOrderAccentGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.modify_order_accent_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyOrderAccentGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAccentPrimary;
      TextView tvAccentPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvAccentPrimary == null) {
        break missingId;
      }

      id = R.id.tvAccentSecondary;
      TextView tvAccentSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvAccentSecondary == null) {
        break missingId;
      }

      return new ModifyOrderAccentGroupBinding((LinearLayout) rootView, tvAccentPrimary, tvAccentSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
