package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of include_layout_content that the code touches.
 */
public final class IncludeLayoutContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etLots;

  @NonNull
  public final AppCompatEditText etMinInvestment;

  @NonNull
  public final AppCompatEditText etMultiples;

  @NonNull
  public final View layoutExtra;

  @NonNull
  public final TextView tvCurrency;

  private IncludeLayoutContentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText etLots, @NonNull AppCompatEditText etMinInvestment, @NonNull AppCompatEditText etMultiples, @NonNull View layoutExtra, @NonNull TextView tvCurrency) {
    this.rootView = rootView;
    this.etLots = etLots;
    this.etMinInvestment = etMinInvestment;
    this.etMultiples = etMultiples;
    this.layoutExtra = layoutExtra;
    this.tvCurrency = tvCurrency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_layout_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etLots;
      AppCompatEditText etLots = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etLots == null) {
        break missingId;
      }
      id = R.id.etMinInvestment;
      AppCompatEditText etMinInvestment = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etMinInvestment == null) {
        break missingId;
      }
      id = R.id.etMultiples;
      AppCompatEditText etMultiples = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etMultiples == null) {
        break missingId;
      }
      id = R.id.layoutExtra;
      View layoutExtra = (View) ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }
      id = R.id.tvCurrency;
      TextView tvCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }
      return new IncludeLayoutContentBinding((LinearLayout) rootView, etLots, etMinInvestment, etMultiples, layoutExtra, tvCurrency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
