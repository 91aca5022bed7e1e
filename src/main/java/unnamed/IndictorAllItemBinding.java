package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of indictor_all_item (a merge layout) that the code touches.
 */
public final class IndictorAllItemBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final CardView cardColor;

  @NonNull
  public final ImageView ivColorArrow;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final ImageView ivCheck;

  private IndictorAllItemBinding(@NonNull ViewGroup rootView, @NonNull TextView tvName, @NonNull LinearLayout layoutColor, @NonNull CardView cardColor, @NonNull ImageView ivColorArrow, @NonNull EditText etValue, @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.layoutColor = layoutColor;
    this.cardColor = cardColor;
    this.ivColorArrow = ivColorArrow;
    this.etValue = etValue;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static IndictorAllItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.indictor_all_item, parent);
    return bind(parent);
  }

  @NonNull
  public static IndictorAllItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.layoutColor;
      LinearLayout layoutColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor == null) {
        break missingId;
      }

      id = R.id.cardColor;
      CardView cardColor = ViewBindings.findChildViewById(rootView, id);
      if (cardColor == null) {
        break missingId;
      }

      id = R.id.ivColorArrow;
      ImageView ivColorArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivColorArrow == null) {
        break missingId;
      }

      id = R.id.etValue;
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      return new IndictorAllItemBinding((ViewGroup) rootView, tvName, layoutColor, cardColor, ivColorArrow, etValue, ivCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
