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
import cn.com.torrovo.common.view.OpenAccountForActivityResult;
import cn.com.torrovo.common.view.OpenAccountLengthEditText;

public final class ActivityCardOpenAddressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final OpenAccountLengthEditText etAddress;

  @NonNull
  public final OpenAccountLengthEditText etCity;

  @NonNull
  public final OpenAccountLengthEditText etPostalCode;

  @NonNull
  public final OpenAccountForActivityResult viewCountry;

  @NonNull
  public final TextView viewCountryError;

  private ActivityCardOpenAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit, @NonNull OpenAccountLengthEditText etAddress, @NonNull OpenAccountLengthEditText etCity, @NonNull OpenAccountLengthEditText etPostalCode, @NonNull OpenAccountForActivityResult viewCountry, @NonNull TextView viewCountryError) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.etPostalCode = etPostalCode;
    this.viewCountry = viewCountry;
    this.viewCountryError = viewCountryError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardOpenAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardOpenAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_card_open_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardOpenAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }
      id = R.id.etAddress;
      OpenAccountLengthEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }
      id = R.id.etCity;
      OpenAccountLengthEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }
      id = R.id.etPostalCode;
      OpenAccountLengthEditText etPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (etPostalCode == null) {
        break missingId;
      }
      id = R.id.viewCountry;
      OpenAccountForActivityResult viewCountry = ViewBindings.findChildViewById(rootView, id);
      if (viewCountry == null) {
        break missingId;
      }
      id = R.id.viewCountryError;
      TextView viewCountryError = ViewBindings.findChildViewById(rootView, id);
      if (viewCountryError == null) {
        break missingId;
      }
      return new ActivityCardOpenAddressBinding((LinearLayout) rootView, btnSubmit, etAddress, etCity, etPostalCode, viewCountry, viewCountryError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
