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
import cn.com.torrovo.history.ui.widget.TimeSelectionYmd;

/** View binding of R.layout.popup_history_time_filter: the views its screen's code touches. */
public final class PopupHistoryTimeFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvOneDay;

  @NonNull
  public final TextView tvOneWeek;

  @NonNull
  public final TextView tvOneMonth;

  @NonNull
  public final TextView tvThreeMonths;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TimeSelectionYmd datePicker;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvConfirm;

  private PopupHistoryTimeFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOneDay, @NonNull TextView tvOneWeek, @NonNull TextView tvOneMonth, @NonNull TextView tvThreeMonths, @NonNull TextView tvStartDate, @NonNull TextView tvEndDate, @NonNull TimeSelectionYmd datePicker, @NonNull TextView tvReset, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvOneDay = tvOneDay;
    this.tvOneWeek = tvOneWeek;
    this.tvOneMonth = tvOneMonth;
    this.tvThreeMonths = tvThreeMonths;
    this.tvStartDate = tvStartDate;
    this.tvEndDate = tvEndDate;
    this.datePicker = datePicker;
    this.tvReset = tvReset;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHistoryTimeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHistoryTimeFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_history_time_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHistoryTimeFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvOneDay;
      TextView tvOneDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOneDay == null) {
        break missingId;
      }
      id = R.id.tvOneWeek;
      TextView tvOneWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOneWeek == null) {
        break missingId;
      }
      id = R.id.tvOneMonth;
      TextView tvOneMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOneMonth == null) {
        break missingId;
      }
      id = R.id.tvThreeMonths;
      TextView tvThreeMonths = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThreeMonths == null) {
        break missingId;
      }
      id = R.id.tvStartDate;
      TextView tvStartDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }
      id = R.id.tvEndDate;
      TextView tvEndDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }
      id = R.id.datePicker;
      TimeSelectionYmd datePicker = (TimeSelectionYmd) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }
      id = R.id.tvReset;
      TextView tvReset = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      return new PopupHistoryTimeFilterBinding((LinearLayout) rootView, tvOneDay, tvOneWeek, tvOneMonth, tvThreeMonths, tvStartDate, tvEndDate, datePicker, tvReset, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
