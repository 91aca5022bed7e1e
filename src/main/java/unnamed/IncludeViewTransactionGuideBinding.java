package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of include_view_transaction_guide that the code touches.
 */
public final class IncludeViewTransactionGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTransactionGuideArrow;

  @NonNull
  public final View root;

  private IncludeViewTransactionGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTransactionGuideArrow, @NonNull View root) {
    this.rootView = rootView;
    this.ivTransactionGuideArrow = ivTransactionGuideArrow;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeViewTransactionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeViewTransactionGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_view_transaction_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeViewTransactionGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivTransactionGuideArrow;
      ImageView ivTransactionGuideArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionGuideArrow == null) {
        break missingId;
      }
      id = R.id.root;
      View root = (View) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }
      return new IncludeViewTransactionGuideBinding((LinearLayout) rootView, ivTransactionGuideArrow, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
