package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.SerialLinkTextView;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_open_account_first: the views its screen's code touches. */
public final class ActivityOpenAccountFirstBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final TextView tvFirstNameTitle;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final TextView tvMiddleNameTitle;

  @NonNull
  public final EditText etMiddleName;

  @NonNull
  public final TextView tvLastNameTitle;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final TextView tvDateOfBirthTitle;

  @NonNull
  public final EditText etDateOfBirth;

  @NonNull
  public final TextView tvNationalityTitle;

  @NonNull
  public final EditText etNationality;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final SerialLinkTextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvNext;

  private ActivityOpenAccountFirstBinding(@NonNull NestedScrollView rootView, @NonNull HeaderBar mHeaderBar, @NonNull TextView tvFirstNameTitle, @NonNull EditText etFirstName, @NonNull TextView tvMiddleNameTitle, @NonNull EditText etMiddleName, @NonNull TextView tvLastNameTitle, @NonNull EditText etLastName, @NonNull TextView tvDateOfBirthTitle, @NonNull EditText etDateOfBirth, @NonNull TextView tvNationalityTitle, @NonNull EditText etNationality, @NonNull TextView tvEmailTitle, @NonNull EditText etEmail, @NonNull SerialLinkTextView tvPrivacyPolicy, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.tvFirstNameTitle = tvFirstNameTitle;
    this.etFirstName = etFirstName;
    this.tvMiddleNameTitle = tvMiddleNameTitle;
    this.etMiddleName = etMiddleName;
    this.tvLastNameTitle = tvLastNameTitle;
    this.etLastName = etLastName;
    this.tvDateOfBirthTitle = tvDateOfBirthTitle;
    this.etDateOfBirth = etDateOfBirth;
    this.tvNationalityTitle = tvNationalityTitle;
    this.etNationality = etNationality;
    this.tvEmailTitle = tvEmailTitle;
    this.etEmail = etEmail;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenAccountFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenAccountFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_account_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenAccountFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }
      id = R.id.tvFirstNameTitle;
      TextView tvFirstNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstNameTitle == null) {
        break missingId;
      }
      id = R.id.etFirstName;
      EditText etFirstName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }
      id = R.id.tvMiddleNameTitle;
      TextView tvMiddleNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleNameTitle == null) {
        break missingId;
      }
      id = R.id.etMiddleName;
      EditText etMiddleName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etMiddleName == null) {
        break missingId;
      }
      id = R.id.tvLastNameTitle;
      TextView tvLastNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastNameTitle == null) {
        break missingId;
      }
      id = R.id.etLastName;
      EditText etLastName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }
      id = R.id.tvDateOfBirthTitle;
      TextView tvDateOfBirthTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfBirthTitle == null) {
        break missingId;
      }
      id = R.id.etDateOfBirth;
      EditText etDateOfBirth = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etDateOfBirth == null) {
        break missingId;
      }
      id = R.id.tvNationalityTitle;
      TextView tvNationalityTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNationalityTitle == null) {
        break missingId;
      }
      id = R.id.etNationality;
      EditText etNationality = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNationality == null) {
        break missingId;
      }
      id = R.id.tvEmailTitle;
      TextView tvEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }
      id = R.id.etEmail;
      EditText etEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.tvPrivacyPolicy;
      SerialLinkTextView tvPrivacyPolicy = (SerialLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new ActivityOpenAccountFirstBinding((NestedScrollView) rootView, mHeaderBar, tvFirstNameTitle, etFirstName, tvMiddleNameTitle, etMiddleName, tvLastNameTitle, etLastName, tvDateOfBirthTitle, etDateOfBirth, tvNationalityTitle, etNationality, tvEmailTitle, etEmail, tvPrivacyPolicy, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
