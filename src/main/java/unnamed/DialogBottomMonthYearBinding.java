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
import cn.com.torrovo.common.view.timeSelection.view.PickerView;

/** View binding of R.layout.dialog_bottom_month_year: the month and year wheels and the finish button. */
public final class DialogBottomMonthYearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PickerView pvMonth;

  @NonNull
  public final PickerView pvYear;

  @NonNull
  public final TextView tvFinish;

  private DialogBottomMonthYearBinding(@NonNull LinearLayout rootView, @NonNull PickerView pvMonth, @NonNull PickerView pvYear,
      @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.pvMonth = pvMonth;
    this.pvYear = pvYear;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMonthYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_month_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMonthYearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pvMonth;
      PickerView pvMonth = ViewBindings.findChildViewById(rootView, id);
      if (pvMonth == null) {
        break missingId;
      }
      id = R.id.pvYear;
      PickerView pvYear = ViewBindings.findChildViewById(rootView, id);
      if (pvYear == null) {
        break missingId;
      }
      id = R.id.tvFinish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }
      return new DialogBottomMonthYearBinding((LinearLayout) rootView, pvMonth, pvYear, tvFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
