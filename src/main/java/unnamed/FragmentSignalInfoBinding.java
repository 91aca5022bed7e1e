package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of fragment_signal_info that the code touches.
 */
public final class FragmentSignalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final View layoutHiddenForSupervise;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddress3;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSignContent;

  @NonNull
  public final TextView tvTelegram;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVerifiedStatus;

  @NonNull
  public final ViewStub vsNoData;

  private FragmentSignalInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView emailText, @NonNull View layoutHiddenForSupervise, @NonNull TextView phoneText, @NonNull View statusView, @NonNull TextView tvAddress, @NonNull TextView tvAddress3, @NonNull TextView tvBirthday, @NonNull TextView tvCountry, @NonNull TextView tvEmail, @NonNull TextView tvPhone, @NonNull TextView tvSignContent, @NonNull TextView tvTelegram, @NonNull TextView tvUid, @NonNull TextView tvUsername, @NonNull TextView tvVerifiedStatus, @NonNull ViewStub vsNoData) {
    this.rootView = rootView;
    this.emailText = emailText;
    this.layoutHiddenForSupervise = layoutHiddenForSupervise;
    this.phoneText = phoneText;
    this.statusView = statusView;
    this.tvAddress = tvAddress;
    this.tvAddress3 = tvAddress3;
    this.tvBirthday = tvBirthday;
    this.tvCountry = tvCountry;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvSignContent = tvSignContent;
    this.tvTelegram = tvTelegram;
    this.tvUid = tvUid;
    this.tvUsername = tvUsername;
    this.tvVerifiedStatus = tvVerifiedStatus;
    this.vsNoData = vsNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_signal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emailText;
      TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }
      id = R.id.layoutHiddenForSupervise;
      View layoutHiddenForSupervise = (View) ViewBindings.findChildViewById(rootView, id);
      if (layoutHiddenForSupervise == null) {
        break missingId;
      }
      id = R.id.phoneText;
      TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }
      id = R.id.statusView;
      View statusView = (View) ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }
      id = R.id.tvAddress;
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }
      id = R.id.tvAddress3;
      TextView tvAddress3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress3 == null) {
        break missingId;
      }
      id = R.id.tvBirthday;
      TextView tvBirthday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }
      id = R.id.tvCountry;
      TextView tvCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }
      id = R.id.tvEmail;
      TextView tvEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }
      id = R.id.tvPhone;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }
      id = R.id.tvSignContent;
      TextView tvSignContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignContent == null) {
        break missingId;
      }
      id = R.id.tvTelegram;
      TextView tvTelegram = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTelegram == null) {
        break missingId;
      }
      id = R.id.tvUid;
      TextView tvUid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }
      id = R.id.tvUsername;
      TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }
      id = R.id.tvVerifiedStatus;
      TextView tvVerifiedStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedStatus == null) {
        break missingId;
      }
      id = R.id.vsNoData;
      ViewStub vsNoData = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsNoData == null) {
        break missingId;
      }
      return new FragmentSignalInfoBinding((LinearLayout) rootView, emailText, layoutHiddenForSupervise, phoneText, statusView, tvAddress, tvAddress3, tvBirthday, tvCountry, tvEmail, tvPhone, tvSignContent, tvTelegram, tvUid, tvUsername, tvVerifiedStatus, vsNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
