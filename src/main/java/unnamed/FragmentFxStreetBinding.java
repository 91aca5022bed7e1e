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
import cn.com.torrovo.skeleton.SkeletonView;

/**
 * Holds the views of fragment_fx_street that the code touches.
 */
public final class FragmentFxStreetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeListLayoutBinding listLayout;

  @NonNull
  public final TextView refreshTip;

  @NonNull
  public final SkeletonView skeletonLayout;

  private FragmentFxStreetBinding(@NonNull LinearLayout rootView, @NonNull IncludeListLayoutBinding listLayout, @NonNull TextView refreshTip, @NonNull SkeletonView skeletonLayout) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.refreshTip = refreshTip;
    this.skeletonLayout = skeletonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFxStreetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFxStreetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fx_street, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFxStreetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listLayout;
      View listLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (listLayoutView == null) {
        break missingId;
      }
      IncludeListLayoutBinding listLayout = IncludeListLayoutBinding.bind(listLayoutView);
      id = R.id.refreshTip;
      TextView refreshTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (refreshTip == null) {
        break missingId;
      }
      id = R.id.skeletonLayout;
      SkeletonView skeletonLayout = (SkeletonView) ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
        break missingId;
      }
      return new FragmentFxStreetBinding((LinearLayout) rootView, listLayout, refreshTip, skeletonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
