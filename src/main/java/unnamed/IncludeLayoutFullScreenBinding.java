package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of include_layout_full_screen that the code touches.
 */
public final class IncludeLayoutFullScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFinish2;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvJourney;

  @NonNull
  public final TextView tvWatchCount;

  private IncludeLayoutFullScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFinish2, @NonNull TextView tvAction, @NonNull TextView tvJourney, @NonNull TextView tvWatchCount) {
    this.rootView = rootView;
    this.ivFinish2 = ivFinish2;
    this.tvAction = tvAction;
    this.tvJourney = tvJourney;
    this.tvWatchCount = tvWatchCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutFullScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_layout_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutFullScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivFinish2;
      ImageView ivFinish2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFinish2 == null) {
        break missingId;
      }
      id = R.id.tvAction;
      TextView tvAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }
      id = R.id.tvJourney;
      TextView tvJourney = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJourney == null) {
        break missingId;
      }
      id = R.id.tvWatchCount;
      TextView tvWatchCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWatchCount == null) {
        break missingId;
      }
      return new IncludeLayoutFullScreenBinding((LinearLayout) rootView, ivFinish2, tvAction, tvJourney, tvWatchCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
