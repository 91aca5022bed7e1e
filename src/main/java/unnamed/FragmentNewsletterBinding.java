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
 * Holds the views of fragment_newsletter that the code touches.
 */
public final class FragmentNewsletterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SkeletonView skeletonView;

  @NonNull
  public final IncludeSrlLayoutBinding srlLayout;

  private FragmentNewsletterBinding(@NonNull LinearLayout rootView, @NonNull SkeletonView skeletonView, @NonNull IncludeSrlLayoutBinding srlLayout) {
    this.rootView = rootView;
    this.skeletonView = skeletonView;
    this.srlLayout = srlLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsletterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsletterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_newsletter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsletterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.skeletonView;
      SkeletonView skeletonView = (SkeletonView) ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }
      id = R.id.srlLayout;
      View srlLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (srlLayoutView == null) {
        break missingId;
      }
      IncludeSrlLayoutBinding srlLayout = IncludeSrlLayoutBinding.bind(srlLayoutView);
      return new FragmentNewsletterBinding((LinearLayout) rootView, skeletonView, srlLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
