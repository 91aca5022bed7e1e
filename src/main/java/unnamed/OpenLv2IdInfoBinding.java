package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.OpenAccountDropDown;
import cn.com.torrovo.common.view.OpenAccountEditText;
import cn.com.torrovo.common.view.OpenAccountForActivityResult;

/** View binding of R.layout.fragment_open_lv2_id_info: the views its screen's code touches. */
public final class OpenLv2IdInfoBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final OpenAccountEditText firstNameInput;

  @NonNull
  public final OpenAccountEditText middleNameInput;

  @NonNull
  public final OpenAccountEditText lastNameInput;

  @NonNull
  public final OpenAccountForActivityResult nationalityInput;

  @NonNull
  public final OpenAccountDropDown idTypeSelector;

  @NonNull
  public final OpenAccountEditText idNumberInput;

  @NonNull
  public final LinearLayout addressGroup;

  @NonNull
  public final OpenAccountEditText streetNumberInput;

  @NonNull
  public final OpenAccountEditText streetNameInput;

  @NonNull
  public final OpenAccountEditText suburbInput;

  @NonNull
  public final OpenAccountEditText stateInput;

  @NonNull
  public final OpenAccountEditText postcodeInput;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView tvTip;

  private OpenLv2IdInfoBinding(@NonNull NestedScrollView rootView, @NonNull OpenAccountEditText firstNameInput, @NonNull OpenAccountEditText middleNameInput, @NonNull OpenAccountEditText lastNameInput, @NonNull OpenAccountForActivityResult nationalityInput, @NonNull OpenAccountDropDown idTypeSelector, @NonNull OpenAccountEditText idNumberInput, @NonNull LinearLayout addressGroup, @NonNull OpenAccountEditText streetNumberInput, @NonNull OpenAccountEditText streetNameInput, @NonNull OpenAccountEditText suburbInput, @NonNull OpenAccountEditText stateInput, @NonNull OpenAccountEditText postcodeInput, @NonNull TextView nextButton, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.firstNameInput = firstNameInput;
    this.middleNameInput = middleNameInput;
    this.lastNameInput = lastNameInput;
    this.nationalityInput = nationalityInput;
    this.idTypeSelector = idTypeSelector;
    this.idNumberInput = idNumberInput;
    this.addressGroup = addressGroup;
    this.streetNumberInput = streetNumberInput;
    this.streetNameInput = streetNameInput;
    this.suburbInput = suburbInput;
    this.stateInput = stateInput;
    this.postcodeInput = postcodeInput;
    this.nextButton = nextButton;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenLv2IdInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenLv2IdInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_open_lv2_id_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenLv2IdInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstNameInput;
      OpenAccountEditText firstNameInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }
      id = R.id.middleNameInput;
      OpenAccountEditText middleNameInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (middleNameInput == null) {
        break missingId;
      }
      id = R.id.lastNameInput;
      OpenAccountEditText lastNameInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }
      id = R.id.nationalityInput;
      OpenAccountForActivityResult nationalityInput = (OpenAccountForActivityResult) ViewBindings.findChildViewById(rootView, id);
      if (nationalityInput == null) {
        break missingId;
      }
      id = R.id.idTypeSelector;
      OpenAccountDropDown idTypeSelector = (OpenAccountDropDown) ViewBindings.findChildViewById(rootView, id);
      if (idTypeSelector == null) {
        break missingId;
      }
      id = R.id.idNumberInput;
      OpenAccountEditText idNumberInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (idNumberInput == null) {
        break missingId;
      }
      id = R.id.addressGroup;
      LinearLayout addressGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressGroup == null) {
        break missingId;
      }
      id = R.id.streetNumberInput;
      OpenAccountEditText streetNumberInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (streetNumberInput == null) {
        break missingId;
      }
      id = R.id.streetNameInput;
      OpenAccountEditText streetNameInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (streetNameInput == null) {
        break missingId;
      }
      id = R.id.suburbInput;
      OpenAccountEditText suburbInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (suburbInput == null) {
        break missingId;
      }
      id = R.id.stateInput;
      OpenAccountEditText stateInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }
      id = R.id.postcodeInput;
      OpenAccountEditText postcodeInput = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (postcodeInput == null) {
        break missingId;
      }
      id = R.id.nextButton;
      TextView nextButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.tvTip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      return new OpenLv2IdInfoBinding((NestedScrollView) rootView, firstNameInput, middleNameInput, lastNameInput, nationalityInput, idTypeSelector, idNumberInput, addressGroup, streetNumberInput, streetNameInput, suburbInput, stateInput, postcodeInput, nextButton, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
