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
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class DialogBottomSendSmsSwitchMethodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCheckPhoneNum;

  @NonNull
  public final TextView tvBeSabrTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogBottomSendSmsSwitchMethodBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCheckPhoneNum, @NonNull TextView tvBeSabrTitle, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvCheckPhoneNum = tvCheckPhoneNum;
    this.tvBeSabrTitle = tvBeSabrTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSendSmsSwitchMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSendSmsSwitchMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_send_sms_switch_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSendSmsSwitchMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCheckPhoneNum;
      TextView tvCheckPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPhoneNum == null) {
        break missingId;
      }
      id = R.id.tvBeSabrTitle;
      TextView tvBeSabrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBeSabrTitle == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new DialogBottomSendSmsSwitchMethodBinding((LinearLayout) rootView, tvCheckPhoneNum, tvBeSabrTitle, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
