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

/** View binding of R.layout.include_st_at_price: the at-price panel of the pending-order change screens. */
public class IncludeStAtPriceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvPendingPrice;

  @NonNull
  public final ImageView ivAtPriceDown;

  @NonNull
  public final EditText etAtPrice;

  @NonNull
  public final ImageView ivAtPriceUp;

  @NonNull
  public final TextView tvAtPriceRange;

  @NonNull
  public final TextView tvAtPriceStart;

  @NonNull
  public final TextView tvAtPriceCenter;

  @NonNull
  public final TextView tvAtPriceEnd;

  protected IncludeStAtPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPendingPrice, @NonNull ImageView ivAtPriceDown, @NonNull EditText etAtPrice, @NonNull ImageView ivAtPriceUp, @NonNull TextView tvAtPriceRange, @NonNull TextView tvAtPriceStart, @NonNull TextView tvAtPriceCenter, @NonNull TextView tvAtPriceEnd) {
    this.rootView = rootView;
    this.tvPendingPrice = tvPendingPrice;
    this.ivAtPriceDown = ivAtPriceDown;
    this.etAtPrice = etAtPrice;
    this.ivAtPriceUp = ivAtPriceUp;
    this.tvAtPriceRange = tvAtPriceRange;
    this.tvAtPriceStart = tvAtPriceStart;
    this.tvAtPriceCenter = tvAtPriceCenter;
    this.tvAtPriceEnd = tvAtPriceEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStAtPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeStAtPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_st_at_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeStAtPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvPendingPrice;
      TextView tvPendingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingPrice == null) {
        break missingId;
      }

      id = R.id.ivAtPriceDown;
      ImageView ivAtPriceDown = ViewBindings.findChildViewById(rootView, id);
      if (ivAtPriceDown == null) {
        break missingId;
      }

      id = R.id.etAtPrice;
      EditText etAtPrice = ViewBindings.findChildViewById(rootView, id);
      if (etAtPrice == null) {
        break missingId;
      }

      id = R.id.ivAtPriceUp;
      ImageView ivAtPriceUp = ViewBindings.findChildViewById(rootView, id);
      if (ivAtPriceUp == null) {
        break missingId;
      }

      id = R.id.tvAtPriceRange;
      TextView tvAtPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (tvAtPriceRange == null) {
        break missingId;
      }

      id = R.id.tvAtPriceStart;
      TextView tvAtPriceStart = ViewBindings.findChildViewById(rootView, id);
      if (tvAtPriceStart == null) {
        break missingId;
      }

      id = R.id.tvAtPriceCenter;
      TextView tvAtPriceCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvAtPriceCenter == null) {
        break missingId;
      }

      id = R.id.tvAtPriceEnd;
      TextView tvAtPriceEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAtPriceEnd == null) {
        break missingId;
      }

      return new IncludeStAtPriceBinding((LinearLayout) rootView, tvPendingPrice, ivAtPriceDown, etAtPrice, ivAtPriceUp, tvAtPriceRange, tvAtPriceStart, tvAtPriceCenter, tvAtPriceEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
