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
import cn.com.torrovo.common.view.system.LinkSpanTextView;

/** View binding of R.layout.dialog_full_screen_maintenance: the views its code touches. */
public final class DialogFullScreenMaintenanceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivMaintenance;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView tvMaintenanceFrom;

  @NonNull
  public final TextView tvMaintenanceMsg;

  @NonNull
  public final LinkSpanTextView tvCustomerService;

  @NonNull
  public final TextView tvAccountManager;

  private DialogFullScreenMaintenanceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivMaintenance, @NonNull LinearLayout contentLayout, @NonNull TextView tvMaintenanceFrom, @NonNull TextView tvMaintenanceMsg, @NonNull LinkSpanTextView tvCustomerService, @NonNull TextView tvAccountManager) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivMaintenance = ivMaintenance;
    this.contentLayout = contentLayout;
    this.tvMaintenanceFrom = tvMaintenanceFrom;
    this.tvMaintenanceMsg = tvMaintenanceMsg;
    this.tvCustomerService = tvCustomerService;
    this.tvAccountManager = tvAccountManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenMaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_full_screen_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenMaintenanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.ivMaintenance;
      ImageView ivMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (ivMaintenance == null) {
        break missingId;
      }
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.tvMaintenanceFrom;
      TextView tvMaintenanceFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceFrom == null) {
        break missingId;
      }
      id = R.id.tvMaintenanceMsg;
      TextView tvMaintenanceMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceMsg == null) {
        break missingId;
      }
      id = R.id.tvCustomerService;
      LinkSpanTextView tvCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerService == null) {
        break missingId;
      }
      id = R.id.tvAccountManager;
      TextView tvAccountManager = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountManager == null) {
        break missingId;
      }
      return new DialogFullScreenMaintenanceBinding((LinearLayout) rootView, tvTitle, ivMaintenance, contentLayout, tvMaintenanceFrom, tvMaintenanceMsg, tvCustomerService, tvAccountManager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
