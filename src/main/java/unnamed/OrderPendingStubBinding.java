package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.trade.view.OrderInputView;

public final class OrderPendingStubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final OrderInputView inputView;

  @NonNull
  public final TextView maxMinLabel;

  @NonNull
  public final TextView transferTxt;

  private OrderPendingStubBinding(@NonNull ConstraintLayout rootView, @NonNull OrderInputView inputView, @NonNull TextView maxMinLabel, @NonNull TextView transferTxt) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.maxMinLabel = maxMinLabel;
    this.transferTxt = transferTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderPendingStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPendingStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_order_pending_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPendingStubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inputView;
      OrderInputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }
      id = R.id.maxMinLabel;
      TextView maxMinLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxMinLabel == null) {
        break missingId;
      }
      id = R.id.transferTxt;
      TextView transferTxt = ViewBindings.findChildViewById(rootView, id);
      if (transferTxt == null) {
        break missingId;
      }
      return new OrderPendingStubBinding((ConstraintLayout) rootView, inputView, maxMinLabel, transferTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
