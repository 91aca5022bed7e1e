package cn.com.torrovo.databinding;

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

/**
 * Holds the views of dialog_bottom_offers_select_date that the code touches.
 */
public final class DialogBottomOffersSelectDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimeSelectionYmd datePickerView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvToday;

  private DialogBottomOffersSelectDateBinding(@NonNull LinearLayout rootView, @NonNull TimeSelectionYmd datePickerView, @NonNull TextView tvConfirm, @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.datePickerView = datePickerView;
    this.tvConfirm = tvConfirm;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomOffersSelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomOffersSelectDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_offers_select_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomOffersSelectDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.datePickerView;
      TimeSelectionYmd datePickerView = (TimeSelectionYmd) ViewBindings.findChildViewById(rootView, id);
      if (datePickerView == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      id = R.id.tvToday;
      TextView tvToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }
      return new DialogBottomOffersSelectDateBinding((LinearLayout) rootView, datePickerView, tvConfirm, tvToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
