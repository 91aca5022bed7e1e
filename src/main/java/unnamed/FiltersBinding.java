package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of filters that the code touches.
 */
public final class FiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCountry;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvMedium;

  private FiltersBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCountry, @NonNull TextView tvAll, @NonNull TextView tvConfirm, @NonNull TextView tvHigh, @NonNull TextView tvLow, @NonNull TextView tvMedium) {
    this.rootView = rootView;
    this.rvCountry = rvCountry;
    this.tvAll = tvAll;
    this.tvConfirm = tvConfirm;
    this.tvHigh = tvHigh;
    this.tvLow = tvLow;
    this.tvMedium = tvMedium;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvCountry;
      RecyclerView rvCountry = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCountry == null) {
        break missingId;
      }
      id = R.id.tvAll;
      TextView tvAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      id = R.id.tvHigh;
      TextView tvHigh = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }
      id = R.id.tvLow;
      TextView tvLow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLow == null) {
        break missingId;
      }
      id = R.id.tvMedium;
      TextView tvMedium = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMedium == null) {
        break missingId;
      }
      return new FiltersBinding((LinearLayout) rootView, rvCountry, tvAll, tvConfirm, tvHigh, tvLow, tvMedium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
