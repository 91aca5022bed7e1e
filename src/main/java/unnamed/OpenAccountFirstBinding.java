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
import cn.com.torrovo.common.view.system.LinkSpanTextView;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_open_account_first_cima: the views its screen's code touches. */
public final class OpenAccountFirstBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final HeaderBar iAdvisoryHeader;

  @NonNull
  public final TextView tvTittle;

  @NonNull
  public final TextView etTittle;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView etFirstName;

  @NonNull
  public final TextView tvMiddleName;

  @NonNull
  public final TextView etMiddleName;

  @NonNull
  public final TextView tvLastName;

  @NonNull
  public final TextView etLastName;

  @NonNull
  public final TextView tvDateOfBirth;

  @NonNull
  public final TextView etDateOfBirth;

  @NonNull
  public final TextView tvPlaceOfBirth;

  @NonNull
  public final TextView etPlaceOfBirth;

  @NonNull
  public final TextView tvNationality;

  @NonNull
  public final TextView etNationality;

  @NonNull
  public final TextView tvTypeOfIdentification;

  @NonNull
  public final TextView etTypeOfIdentification;

  @NonNull
  public final TextView tvIdentificationNumber;

  @NonNull
  public final TextView etIdentificationNumber;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView etEmail;

  @NonNull
  public final LinkSpanTextView tvPrivacy;

  @NonNull
  public final TextView tvNext;

  private OpenAccountFirstBinding(@NonNull NestedScrollView rootView, @NonNull HeaderBar iAdvisoryHeader, @NonNull TextView tvTittle, @NonNull TextView etTittle, @NonNull TextView tvFirstName, @NonNull TextView etFirstName, @NonNull TextView tvMiddleName, @NonNull TextView etMiddleName, @NonNull TextView tvLastName, @NonNull TextView etLastName, @NonNull TextView tvDateOfBirth, @NonNull TextView etDateOfBirth, @NonNull TextView tvPlaceOfBirth, @NonNull TextView etPlaceOfBirth, @NonNull TextView tvNationality, @NonNull TextView etNationality, @NonNull TextView tvTypeOfIdentification, @NonNull TextView etTypeOfIdentification, @NonNull TextView tvIdentificationNumber, @NonNull TextView etIdentificationNumber, @NonNull TextView tvEmail, @NonNull TextView etEmail, @NonNull LinkSpanTextView tvPrivacy, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.iAdvisoryHeader = iAdvisoryHeader;
    this.tvTittle = tvTittle;
    this.etTittle = etTittle;
    this.tvFirstName = tvFirstName;
    this.etFirstName = etFirstName;
    this.tvMiddleName = tvMiddleName;
    this.etMiddleName = etMiddleName;
    this.tvLastName = tvLastName;
    this.etLastName = etLastName;
    this.tvDateOfBirth = tvDateOfBirth;
    this.etDateOfBirth = etDateOfBirth;
    this.tvPlaceOfBirth = tvPlaceOfBirth;
    this.etPlaceOfBirth = etPlaceOfBirth;
    this.tvNationality = tvNationality;
    this.etNationality = etNationality;
    this.tvTypeOfIdentification = tvTypeOfIdentification;
    this.etTypeOfIdentification = etTypeOfIdentification;
    this.tvIdentificationNumber = tvIdentificationNumber;
    this.etIdentificationNumber = etIdentificationNumber;
    this.tvEmail = tvEmail;
    this.etEmail = etEmail;
    this.tvPrivacy = tvPrivacy;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenAccountFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenAccountFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_account_first_cima, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenAccountFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iAdvisoryHeader;
      HeaderBar iAdvisoryHeader = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (iAdvisoryHeader == null) {
        break missingId;
      }
      id = R.id.tvTittle;
      TextView tvTittle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }
      id = R.id.etTittle;
      TextView etTittle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etTittle == null) {
        break missingId;
      }
      id = R.id.tvFirstName;
      TextView tvFirstName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }
      id = R.id.etFirstName;
      TextView etFirstName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }
      id = R.id.tvMiddleName;
      TextView tvMiddleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleName == null) {
        break missingId;
      }
      id = R.id.etMiddleName;
      TextView etMiddleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etMiddleName == null) {
        break missingId;
      }
      id = R.id.tvLastName;
      TextView tvLastName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastName == null) {
        break missingId;
      }
      id = R.id.etLastName;
      TextView etLastName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }
      id = R.id.tvDateOfBirth;
      TextView tvDateOfBirth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfBirth == null) {
        break missingId;
      }
      id = R.id.etDateOfBirth;
      TextView etDateOfBirth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etDateOfBirth == null) {
        break missingId;
      }
      id = R.id.tvPlaceOfBirth;
      TextView tvPlaceOfBirth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceOfBirth == null) {
        break missingId;
      }
      id = R.id.etPlaceOfBirth;
      TextView etPlaceOfBirth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etPlaceOfBirth == null) {
        break missingId;
      }
      id = R.id.tvNationality;
      TextView tvNationality = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNationality == null) {
        break missingId;
      }
      id = R.id.etNationality;
      TextView etNationality = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etNationality == null) {
        break missingId;
      }
      id = R.id.tvTypeOfIdentification;
      TextView tvTypeOfIdentification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTypeOfIdentification == null) {
        break missingId;
      }
      id = R.id.etTypeOfIdentification;
      TextView etTypeOfIdentification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etTypeOfIdentification == null) {
        break missingId;
      }
      id = R.id.tvIdentificationNumber;
      TextView tvIdentificationNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIdentificationNumber == null) {
        break missingId;
      }
      id = R.id.etIdentificationNumber;
      TextView etIdentificationNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etIdentificationNumber == null) {
        break missingId;
      }
      id = R.id.tvEmail;
      TextView tvEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }
      id = R.id.etEmail;
      TextView etEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.tvPrivacy;
      LinkSpanTextView tvPrivacy = (LinkSpanTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new OpenAccountFirstBinding((NestedScrollView) rootView, iAdvisoryHeader, tvTittle, etTittle, tvFirstName, etFirstName, tvMiddleName, etMiddleName, tvLastName, etLastName, tvDateOfBirth, etDateOfBirth, tvPlaceOfBirth, etPlaceOfBirth, tvNationality, etNationality, tvTypeOfIdentification, etTypeOfIdentification, tvIdentificationNumber, etIdentificationNumber, tvEmail, etEmail, tvPrivacy, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
