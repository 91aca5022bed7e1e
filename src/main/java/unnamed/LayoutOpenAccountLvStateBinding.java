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
import cn.com.torrovo.common.view.OpenAccountPermissionText;

/** View binding of R.layout.layout_open_account_lv_state: the views its screen's code touches. */
public final class LayoutOpenAccountLvStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCommon;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final OpenAccountPermissionText aoCl;

  @NonNull
  public final OpenAccountPermissionText giaCl;

  @NonNull
  public final OpenAccountPermissionText jumioCl;

  @NonNull
  public final OpenAccountPermissionText poaCl;

  private LayoutOpenAccountLvStateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCommon, @NonNull TextView tvHint, @NonNull OpenAccountPermissionText aoCl, @NonNull OpenAccountPermissionText giaCl, @NonNull OpenAccountPermissionText jumioCl, @NonNull OpenAccountPermissionText poaCl) {
    this.rootView = rootView;
    this.tvCommon = tvCommon;
    this.tvHint = tvHint;
    this.aoCl = aoCl;
    this.giaCl = giaCl;
    this.jumioCl = jumioCl;
    this.poaCl = poaCl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenAccountLvStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenAccountLvStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_open_account_lv_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenAccountLvStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCommon;
      TextView tvCommon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCommon == null) {
        break missingId;
      }
      id = R.id.tvHint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }
      id = R.id.aoCl;
      OpenAccountPermissionText aoCl = (OpenAccountPermissionText) ViewBindings.findChildViewById(rootView, id);
      if (aoCl == null) {
        break missingId;
      }
      id = R.id.giaCl;
      OpenAccountPermissionText giaCl = (OpenAccountPermissionText) ViewBindings.findChildViewById(rootView, id);
      if (giaCl == null) {
        break missingId;
      }
      id = R.id.jumioCl;
      OpenAccountPermissionText jumioCl = (OpenAccountPermissionText) ViewBindings.findChildViewById(rootView, id);
      if (jumioCl == null) {
        break missingId;
      }
      id = R.id.poaCl;
      OpenAccountPermissionText poaCl = (OpenAccountPermissionText) ViewBindings.findChildViewById(rootView, id);
      if (poaCl == null) {
        break missingId;
      }
      return new LayoutOpenAccountLvStateBinding((LinearLayout) rootView, tvCommon, tvHint, aoCl, giaCl, jumioCl, poaCl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
