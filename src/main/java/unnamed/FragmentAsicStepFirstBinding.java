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

/** View binding of R.layout.fragment_asic_step_first: the views its screen's code touches. */
public final class FragmentAsicStepFirstBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView tvEmailExists;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etMiddleName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final TextView tvNationality;

  @NonNull
  public final TextView tvDateOfBirth;

  @NonNull
  public final TextView tvNext;

  private FragmentAsicStepFirstBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail, @NonNull TextView tvEmailExists, @NonNull EditText etFirstName, @NonNull EditText etMiddleName, @NonNull EditText etLastName, @NonNull TextView tvNationality, @NonNull TextView tvDateOfBirth, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.tvEmailExists = tvEmailExists;
    this.etFirstName = etFirstName;
    this.etMiddleName = etMiddleName;
    this.etLastName = etLastName;
    this.tvNationality = tvNationality;
    this.tvDateOfBirth = tvDateOfBirth;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAsicStepFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAsicStepFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_asic_step_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAsicStepFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.tvEmailExists;
      TextView tvEmailExists = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailExists == null) {
        break missingId;
      }
      id = R.id.etFirstName;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }
      id = R.id.etMiddleName;
      EditText etMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (etMiddleName == null) {
        break missingId;
      }
      id = R.id.etLastName;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }
      id = R.id.tvNationality;
      TextView tvNationality = ViewBindings.findChildViewById(rootView, id);
      if (tvNationality == null) {
        break missingId;
      }
      id = R.id.tvDateOfBirth;
      TextView tvDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfBirth == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new FragmentAsicStepFirstBinding((LinearLayout) rootView, etEmail, tvEmailExists, etFirstName, etMiddleName, etLastName, tvNationality, tvDateOfBirth, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
