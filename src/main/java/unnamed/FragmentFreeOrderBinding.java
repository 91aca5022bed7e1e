package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.MyRecyclerView;

public final class FragmentFreeOrderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MyRecyclerView rvOrder;

  @NonNull
  public final ViewStub viewEmptyOrder;

  private FragmentFreeOrderBinding(@NonNull FrameLayout rootView, @NonNull MyRecyclerView rvOrder, @NonNull ViewStub viewEmptyOrder) {
    this.rootView = rootView;
    this.rvOrder = rvOrder;
    this.viewEmptyOrder = viewEmptyOrder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_free_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvOrder;
      MyRecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }
      id = R.id.viewEmptyOrder;
      ViewStub viewEmptyOrder = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyOrder == null) {
        break missingId;
      }
      return new FragmentFreeOrderBinding((FrameLayout) rootView, rvOrder, viewEmptyOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
