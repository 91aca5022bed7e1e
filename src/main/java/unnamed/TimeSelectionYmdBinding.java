package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.timeSelection.view.PickerView;

public final class TimeSelectionYmdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PickerView wheelYear;

  @NonNull
  public final PickerView wheelMonth;

  @NonNull
  public final PickerView wheelDay;

  private TimeSelectionYmdBinding(@NonNull LinearLayout rootView, @NonNull PickerView wheelYear, @NonNull PickerView wheelMonth, @NonNull PickerView wheelDay) {
    this.rootView = rootView;
    this.wheelYear = wheelYear;
    this.wheelMonth = wheelMonth;
    this.wheelDay = wheelDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSelectionYmdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSelectionYmdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.time_selection_ymd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSelectionYmdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wheelYear;
      PickerView wheelYear = ViewBindings.findChildViewById(rootView, id);
      if (wheelYear == null) {
        break missingId;
      }

      id = R.id.wheelMonth;
      PickerView wheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonth == null) {
        break missingId;
      }

      id = R.id.wheelDay;
      PickerView wheelDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelDay == null) {
        break missingId;
      }

      return new TimeSelectionYmdBinding((LinearLayout) rootView, wheelYear, wheelMonth, wheelDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
