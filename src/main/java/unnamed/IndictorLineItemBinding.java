package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of indictor_line_item (a merge layout) that the code touches.
 */
public final class IndictorLineItemBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View lineMax;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final View lineCenter;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final View lineMin;

  @NonNull
  public final TextView tvMin;

  private IndictorLineItemBinding(@NonNull ViewGroup rootView, @NonNull View lineMax, @NonNull TextView tvMax, @NonNull View lineCenter, @NonNull TextView tvCenter, @NonNull View lineMin, @NonNull TextView tvMin) {
    this.rootView = rootView;
    this.lineMax = lineMax;
    this.tvMax = tvMax;
    this.lineCenter = lineCenter;
    this.tvCenter = tvCenter;
    this.lineMin = lineMin;
    this.tvMin = tvMin;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static IndictorLineItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.indictor_line_item, parent);
    return bind(parent);
  }

  @NonNull
  public static IndictorLineItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lineMax;
      View lineMax = ViewBindings.findChildViewById(rootView, id);
      if (lineMax == null) {
        break missingId;
      }

      id = R.id.tvMax;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.lineCenter;
      View lineCenter = ViewBindings.findChildViewById(rootView, id);
      if (lineCenter == null) {
        break missingId;
      }

      id = R.id.tvCenter;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.lineMin;
      View lineMin = ViewBindings.findChildViewById(rootView, id);
      if (lineMin == null) {
        break missingId;
      }

      id = R.id.tvMin;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      return new IndictorLineItemBinding((ViewGroup) rootView, lineMax, tvMax, lineCenter, tvCenter, lineMin, tvMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
