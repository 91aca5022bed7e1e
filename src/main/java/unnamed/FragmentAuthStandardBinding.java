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

/** View binding of R.layout.fragment_auth_standard: the views its screen's code touches. */
public final class FragmentAuthStandardBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView tvLv1Status;

  @NonNull
  public final TextView tvLv1Item1;

  @NonNull
  public final TextView lv1StatusIcon1;

  @NonNull
  public final TextView tvLv1Item2;

  @NonNull
  public final TextView lv1StatusIcon2;

  @NonNull
  public final TextView lv1StatusIcon3;

  @NonNull
  public final TextView tvLv1VerifyNow;

  @NonNull
  public final TextView tvLv2Status;

  @NonNull
  public final TextView tvLv2Item1;

  @NonNull
  public final TextView lv2StatusIcon1;

  @NonNull
  public final TextView lv2StatusIcon2;

  @NonNull
  public final TextView tvLv2VerifyNow;

  /** tvLv1VerifyNow and tvLv2VerifyNow, as AuthStandardFragment names them. */
  @NonNull
  public final TextView tvActionFirst;

  @NonNull
  public final TextView tvActionSecond;

  private FragmentAuthStandardBinding(@NonNull NestedScrollView rootView, @NonNull TextView tvLv1Status, @NonNull TextView tvLv1Item1, @NonNull TextView lv1StatusIcon1, @NonNull TextView tvLv1Item2, @NonNull TextView lv1StatusIcon2, @NonNull TextView lv1StatusIcon3, @NonNull TextView tvLv1VerifyNow, @NonNull TextView tvLv2Status, @NonNull TextView tvLv2Item1, @NonNull TextView lv2StatusIcon1, @NonNull TextView lv2StatusIcon2, @NonNull TextView tvLv2VerifyNow) {
    this.rootView = rootView;
    this.tvLv1Status = tvLv1Status;
    this.tvLv1Item1 = tvLv1Item1;
    this.lv1StatusIcon1 = lv1StatusIcon1;
    this.tvLv1Item2 = tvLv1Item2;
    this.lv1StatusIcon2 = lv1StatusIcon2;
    this.lv1StatusIcon3 = lv1StatusIcon3;
    this.tvLv1VerifyNow = tvLv1VerifyNow;
    this.tvLv2Status = tvLv2Status;
    this.tvLv2Item1 = tvLv2Item1;
    this.lv2StatusIcon1 = lv2StatusIcon1;
    this.lv2StatusIcon2 = lv2StatusIcon2;
    this.tvLv2VerifyNow = tvLv2VerifyNow;
    this.tvActionFirst = tvLv1VerifyNow;
    this.tvActionSecond = tvLv2VerifyNow;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthStandardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthStandardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLv1Status;
      TextView tvLv1Status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLv1Status == null) {
        break missingId;
      }
      id = R.id.tvLv1Item1;
      TextView tvLv1Item1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLv1Item1 == null) {
        break missingId;
      }
      id = R.id.lv1StatusIcon1;
      TextView lv1StatusIcon1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lv1StatusIcon1 == null) {
        break missingId;
      }
      id = R.id.tvLv1Item2;
      TextView tvLv1Item2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLv1Item2 == null) {
        break missingId;
      }
      id = R.id.lv1StatusIcon2;
      TextView lv1StatusIcon2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lv1StatusIcon2 == null) {
        break missingId;
      }
      id = R.id.lv1StatusIcon3;
      TextView lv1StatusIcon3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lv1StatusIcon3 == null) {
        break missingId;
      }
      id = R.id.tvLv1VerifyNow;
      TextView tvLv1VerifyNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLv1VerifyNow == null) {
        break missingId;
      }
      id = R.id.tvLv2Status;
      TextView tvLv2Status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLv2Status == null) {
        break missingId;
      }
      id = R.id.tvLv2Item1;
      TextView tvLv2Item1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLv2Item1 == null) {
        break missingId;
      }
      id = R.id.lv2StatusIcon1;
      TextView lv2StatusIcon1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lv2StatusIcon1 == null) {
        break missingId;
      }
      id = R.id.lv2StatusIcon2;
      TextView lv2StatusIcon2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lv2StatusIcon2 == null) {
        break missingId;
      }
      id = R.id.tvLv2VerifyNow;
      TextView tvLv2VerifyNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLv2VerifyNow == null) {
        break missingId;
      }
      return new FragmentAuthStandardBinding((NestedScrollView) rootView, tvLv1Status, tvLv1Item1, lv1StatusIcon1, tvLv1Item2, lv1StatusIcon2, lv1StatusIcon3, tvLv1VerifyNow, tvLv2Status, tvLv2Item1, lv2StatusIcon1, lv2StatusIcon2, tvLv2VerifyNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
