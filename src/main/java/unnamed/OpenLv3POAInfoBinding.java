package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/** View binding of R.layout.fragment_open_lv3_poa_info: the views its screen's code touches. */
public final class OpenLv3POAInfoBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final OpenAccountForActivityResult etNationality;

  @NonNull
  public final OpenAccountForActivityResult etCountry;

  @NonNull
  public final OpenAccountEditText etAddress;

  @NonNull
  public final OpenAccountEditText etCity;

  @NonNull
  public final OpenAccountDropDown selectPoaType;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTip;

  private OpenLv3POAInfoBinding(@NonNull NestedScrollView rootView, @NonNull OpenAccountForActivityResult etNationality, @NonNull OpenAccountForActivityResult etCountry, @NonNull OpenAccountEditText etAddress, @NonNull OpenAccountEditText etCity, @NonNull OpenAccountDropDown selectPoaType, @NonNull TextView tvNext, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.etNationality = etNationality;
    this.etCountry = etCountry;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.selectPoaType = selectPoaType;
    this.tvNext = tvNext;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenLv3POAInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenLv3POAInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_open_lv3_poa_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenLv3POAInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etNationality;
      OpenAccountForActivityResult etNationality = (OpenAccountForActivityResult) ViewBindings.findChildViewById(rootView, id);
      if (etNationality == null) {
        break missingId;
      }
      id = R.id.etCountry;
      OpenAccountForActivityResult etCountry = (OpenAccountForActivityResult) ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }
      id = R.id.etAddress;
      OpenAccountEditText etAddress = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }
      id = R.id.etCity;
      OpenAccountEditText etCity = (OpenAccountEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }
      id = R.id.selectPoaType;
      OpenAccountDropDown selectPoaType = (OpenAccountDropDown) ViewBindings.findChildViewById(rootView, id);
      if (selectPoaType == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      id = R.id.tvTip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }
      return new OpenLv3POAInfoBinding((NestedScrollView) rootView, etNationality, etCountry, etAddress, etCity, selectPoaType, tvNext, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
