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

/** View binding of R.layout.fragment_asic_step_fifth_identify: the views its screen's code touches. */
public final class FragmentAsicStepFifthIdentifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout poiContent;

  @NonNull
  public final TextView passportItem;

  @NonNull
  public final TextView driversLicenseItem;

  @NonNull
  public final TextView governmentPhotoItem;

  private FragmentAsicStepFifthIdentifyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout poiContent, @NonNull TextView passportItem, @NonNull TextView driversLicenseItem, @NonNull TextView governmentPhotoItem) {
    this.rootView = rootView;
    this.poiContent = poiContent;
    this.passportItem = passportItem;
    this.driversLicenseItem = driversLicenseItem;
    this.governmentPhotoItem = governmentPhotoItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAsicStepFifthIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAsicStepFifthIdentifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_asic_step_fifth_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAsicStepFifthIdentifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.poiContent;
      LinearLayout poiContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (poiContent == null) {
        break missingId;
      }
      id = R.id.passportItem;
      TextView passportItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passportItem == null) {
        break missingId;
      }
      id = R.id.driversLicenseItem;
      TextView driversLicenseItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (driversLicenseItem == null) {
        break missingId;
      }
      id = R.id.governmentPhotoItem;
      TextView governmentPhotoItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (governmentPhotoItem == null) {
        break missingId;
      }
      return new FragmentAsicStepFifthIdentifyBinding((LinearLayout) rootView, poiContent, passportItem, driversLicenseItem, governmentPhotoItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
