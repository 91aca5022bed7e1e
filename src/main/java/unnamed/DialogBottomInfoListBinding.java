package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class DialogBottomInfoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout layoutTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvSubList;

  @NonNull
  public final TextView tvLink;

  private DialogBottomInfoListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContent, @NonNull FrameLayout layoutTitle, @NonNull RecyclerView rvList, @NonNull RecyclerView rvSubList, @NonNull TextView tvLink) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutTitle = layoutTitle;
    this.rvList = rvList;
    this.rvSubList = rvSubList;
    this.tvLink = tvLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomInfoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      FrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rvSubList;
      RecyclerView rvSubList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubList == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      return new DialogBottomInfoListBinding((LinearLayout) rootView, layoutContent, layoutTitle, rvList, rvSubList, tvLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
