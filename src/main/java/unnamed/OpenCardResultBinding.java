package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import cn.com.torrovo.util.widget.HeaderBar;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of open_card_result that the code touches.
 */
public final class OpenCardResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvPermissions;

  @NonNull
  public final TextView tvMaybeLater;

  @NonNull
  public final TextView tvSubmitConfirm;

  @NonNull
  public final HeaderBar vTitle;

  private OpenCardResultBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvPermissions, @NonNull TextView tvMaybeLater, @NonNull TextView tvSubmitConfirm, @NonNull HeaderBar vTitle) {
    this.rootView = rootView;
    this.rcvPermissions = rcvPermissions;
    this.tvMaybeLater = tvMaybeLater;
    this.tvSubmitConfirm = tvSubmitConfirm;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenCardResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenCardResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.open_card_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenCardResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcvPermissions;
      RecyclerView rcvPermissions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvPermissions == null) {
        break missingId;
      }
      id = R.id.tvMaybeLater;
      TextView tvMaybeLater = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMaybeLater == null) {
        break missingId;
      }
      id = R.id.tvSubmitConfirm;
      TextView tvSubmitConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitConfirm == null) {
        break missingId;
      }
      id = R.id.vTitle;
      HeaderBar vTitle = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }
      return new OpenCardResultBinding((LinearLayout) rootView, rcvPermissions, tvMaybeLater, tvSubmitConfirm, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
