/*
 * View binding for the profit-shield tip layout: it inflates the layout, finds four required
 * children by ID through Pi4.a, and keeps them with the root. Lookups run in a fixed order, and
 * the first null one ends binding with a NullPointerException that names that ID.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.SerialTextView;

public final class ProfitShieldTipBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so the layout root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SerialTextView stvDesc1;

  @NonNull
  public final SerialTextView stvDesc2;

  @NonNull
  public final AppCompatTextView tvProfitShieldInfo;

  @NonNull
  public final AppCompatTextView tvTC;

  public ProfitShieldTipBinding(@NonNull ConstraintLayout rootView, @NonNull SerialTextView stvDesc1,
      @NonNull SerialTextView stvDesc2, @NonNull AppCompatTextView tvProfitShieldInfo,
      @NonNull AppCompatTextView tvTC) {
    this.rootView = rootView;
    this.stvDesc1 = stvDesc1;
    this.stvDesc2 = stvDesc2;
    this.tvProfitShieldInfo = tvProfitShieldInfo;
    this.tvTC = tvTC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfitShieldTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfitShieldTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout parameters, while
    // attaching happens only below.
    View root = inflater.inflate(R.layout.layout_gs_profit_shield_tip, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfitShieldTipBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the error after a break names the missing view.
    int id;
    missingId: {
      id = R.id.stvDesc1;
      SerialTextView stvDesc1 = Pi4.a(rootView, id);
      if (stvDesc1 == null) {
        break missingId;
      }

      id = R.id.stvDesc2;
      SerialTextView stvDesc2 = Pi4.a(rootView, id);
      if (stvDesc2 == null) {
        break missingId;
      }

      id = R.id.tvProfitShieldInfo;
      AppCompatTextView tvProfitShieldInfo = Pi4.a(rootView, id);
      if (tvProfitShieldInfo == null) {
        break missingId;
      }

      id = R.id.tvTC;
      AppCompatTextView tvTC = Pi4.a(rootView, id);
      if (tvTC == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new ProfitShieldTipBinding((ConstraintLayout) rootView, stvDesc1, stvDesc2,
          tvProfitShieldInfo, tvTC);
    }
    // The message carries the full resource name, such as package:id/tvTC when tvTC is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
