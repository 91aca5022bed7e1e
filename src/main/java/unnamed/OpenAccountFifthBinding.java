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
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_open_account_fifth: the views its screen's code touches. */
public final class OpenAccountFifthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final LinearLayout layoutProof;

  @NonNull
  public final TextView tvBankStatement;

  @NonNull
  public final TextView tvUtilityBills;

  @NonNull
  public final TextView tvLetterIssued;

  @NonNull
  public final View viewMask;

  private OpenAccountFifthBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar mHeaderBar, @NonNull HeaderBar headerBar, @NonNull LinearLayout layoutProof, @NonNull TextView tvBankStatement, @NonNull TextView tvUtilityBills, @NonNull TextView tvLetterIssued, @NonNull View viewMask) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.headerBar = headerBar;
    this.layoutProof = layoutProof;
    this.tvBankStatement = tvBankStatement;
    this.tvUtilityBills = tvUtilityBills;
    this.tvLetterIssued = tvLetterIssued;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenAccountFifthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenAccountFifthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_account_fifth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenAccountFifthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }
      id = R.id.mHeaderBar;
      HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.layoutProof;
      LinearLayout layoutProof = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutProof == null) {
        break missingId;
      }
      id = R.id.tvBankStatement;
      TextView tvBankStatement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBankStatement == null) {
        break missingId;
      }
      id = R.id.tvUtilityBills;
      TextView tvUtilityBills = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUtilityBills == null) {
        break missingId;
      }
      id = R.id.tvLetterIssued;
      TextView tvLetterIssued = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLetterIssued == null) {
        break missingId;
      }
      id = R.id.viewMask;
      View viewMask = (View) ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }
      return new OpenAccountFifthBinding((LinearLayout) rootView, mHeaderBar, headerBar, layoutProof, tvBankStatement, tvUtilityBills, tvLetterIssued, viewMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
