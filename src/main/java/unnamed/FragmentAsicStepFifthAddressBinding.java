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

/** View binding of R.layout.fragment_asic_step_fifth_address: the views its screen's code touches. */
public final class FragmentAsicStepFifthAddressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bankStatementItem;

  @NonNull
  public final TextView utilityBillItem;

  @NonNull
  public final TextView letterItem;

  private FragmentAsicStepFifthAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView bankStatementItem, @NonNull TextView utilityBillItem, @NonNull TextView letterItem) {
    this.rootView = rootView;
    this.bankStatementItem = bankStatementItem;
    this.utilityBillItem = utilityBillItem;
    this.letterItem = letterItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAsicStepFifthAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAsicStepFifthAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_asic_step_fifth_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAsicStepFifthAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bankStatementItem;
      TextView bankStatementItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankStatementItem == null) {
        break missingId;
      }
      id = R.id.utilityBillItem;
      TextView utilityBillItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (utilityBillItem == null) {
        break missingId;
      }
      id = R.id.letterItem;
      TextView letterItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (letterItem == null) {
        break missingId;
      }
      return new FragmentAsicStepFifthAddressBinding((LinearLayout) rootView, bankStatementItem, utilityBillItem, letterItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
