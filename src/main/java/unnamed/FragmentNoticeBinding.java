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

/**
 * Holds the views of fragment_notice that the code touches.
 */
public final class FragmentNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeListContainerBinding listContainer;

  @NonNull
  public final View priceAlertsManageView;

  private FragmentNoticeBinding(@NonNull LinearLayout rootView, @NonNull IncludeListContainerBinding listContainer, @NonNull View priceAlertsManageView) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.priceAlertsManageView = priceAlertsManageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listContainer;
      View listContainerView = ViewBindings.findChildViewById(rootView, id);
      if (listContainerView == null) {
        break missingId;
      }
      IncludeListContainerBinding listContainer = IncludeListContainerBinding.bind(listContainerView);
      id = R.id.priceAlertsManageView;
      View priceAlertsManageView = (View) ViewBindings.findChildViewById(rootView, id);
      if (priceAlertsManageView == null) {
        break missingId;
      }
      return new FragmentNoticeBinding((LinearLayout) rootView, listContainer, priceAlertsManageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
