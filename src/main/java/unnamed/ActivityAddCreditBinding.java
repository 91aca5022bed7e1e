package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.activity_add_credit: the views its screen's code touches. */
public final class ActivityAddCreditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etCardName;

  @NonNull
  public final EditText etCardNumber;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final EditText etCvv;

  @NonNull
  public final EditText etBankName;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvNext;

  private ActivityAddCreditBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft, @NonNull TextView tvTitle, @NonNull EditText etCardName, @NonNull EditText etCardNumber, @NonNull TextView tvExpiration, @NonNull EditText etCvv, @NonNull EditText etBankName, @NonNull TextView tvCamera, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.tvTitle = tvTitle;
    this.etCardName = etCardName;
    this.etCardNumber = etCardNumber;
    this.tvExpiration = tvExpiration;
    this.etCvv = etCvv;
    this.etBankName = etBankName;
    this.tvCamera = tvCamera;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCreditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCreditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLeft;
      ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.etCardName;
      EditText etCardName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCardName == null) {
        break missingId;
      }
      id = R.id.etCardNumber;
      EditText etCardNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }
      id = R.id.tvExpiration;
      TextView tvExpiration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }
      id = R.id.etCvv;
      EditText etCvv = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCvv == null) {
        break missingId;
      }
      id = R.id.etBankName;
      EditText etBankName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etBankName == null) {
        break missingId;
      }
      id = R.id.tvCamera;
      TextView tvCamera = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new ActivityAddCreditBinding((LinearLayout) rootView, ivLeft, tvTitle, etCardName, etCardNumber, tvExpiration, etCvv, etBankName, tvCamera, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
