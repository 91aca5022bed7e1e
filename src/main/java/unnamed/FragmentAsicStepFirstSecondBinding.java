package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.fragment_asic_step_first_second: the views its screen's code touches. */
public final class FragmentAsicStepFirstSecondBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvResidence;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etUnitApt;

  @NonNull
  public final EditText etPostcode;

  @NonNull
  public final TextView tvNext;

  private FragmentAsicStepFirstSecondBinding(@NonNull LinearLayout rootView, @NonNull TextView tvResidence, @NonNull EditText etAddress, @NonNull EditText etUnitApt, @NonNull EditText etPostcode, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.tvResidence = tvResidence;
    this.etAddress = etAddress;
    this.etUnitApt = etUnitApt;
    this.etPostcode = etPostcode;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAsicStepFirstSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAsicStepFirstSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_asic_step_first_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAsicStepFirstSecondBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvResidence;
      TextView tvResidence = ViewBindings.findChildViewById(rootView, id);
      if (tvResidence == null) {
        break missingId;
      }
      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }
      id = R.id.etUnitApt;
      EditText etUnitApt = ViewBindings.findChildViewById(rootView, id);
      if (etUnitApt == null) {
        break missingId;
      }
      id = R.id.etPostcode;
      EditText etPostcode = ViewBindings.findChildViewById(rootView, id);
      if (etPostcode == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new FragmentAsicStepFirstSecondBinding((LinearLayout) rootView, tvResidence, etAddress, etUnitApt, etPostcode, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
