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
import cn.com.torrovo.skeleton.SkeletonView;

/**
 * Holds the views of fragment_analyses that the code touches.
 */
public final class FragmentAnalysesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeListLayoutBinding listLayout;

  @NonNull
  public final SkeletonView skeletonView;

  private FragmentAnalysesBinding(@NonNull LinearLayout rootView, @NonNull IncludeListLayoutBinding listLayout, @NonNull SkeletonView skeletonView) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.skeletonView = skeletonView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalysesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalysesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_analyses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalysesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listLayout;
      View listLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (listLayoutView == null) {
        break missingId;
      }
      IncludeListLayoutBinding listLayout = IncludeListLayoutBinding.bind(listLayoutView);
      id = R.id.skeletonView;
      SkeletonView skeletonView = (SkeletonView) ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }
      return new FragmentAnalysesBinding((LinearLayout) rootView, listLayout, skeletonView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
