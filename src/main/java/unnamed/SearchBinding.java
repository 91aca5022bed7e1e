package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class SearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar baseTitleBar;

  @NonNull
  public final LinearLayout llSearchGroup;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final ViewStub stubNoResult;

  @NonNull
  public final LinearLayout llRecentGroup;

  @NonNull
  public final LinearLayout llRecent;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final RecyclerView rvRecent;

  @NonNull
  public final RecyclerView rvHot;

  private SearchBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar baseTitleBar, @NonNull LinearLayout llSearchGroup, @NonNull RecyclerView rvSearch, @NonNull ViewStub stubNoResult, @NonNull LinearLayout llRecentGroup, @NonNull LinearLayout llRecent, @NonNull TextView tvDelete, @NonNull RecyclerView rvRecent, @NonNull RecyclerView rvHot) {
    this.rootView = rootView;
    this.baseTitleBar = baseTitleBar;
    this.llSearchGroup = llSearchGroup;
    this.rvSearch = rvSearch;
    this.stubNoResult = stubNoResult;
    this.llRecentGroup = llRecentGroup;
    this.llRecent = llRecent;
    this.tvDelete = tvDelete;
    this.rvRecent = rvRecent;
    this.rvHot = rvHot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.baseTitleBar;
      HeaderBar baseTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleBar == null) {
        break missingId;
      }
      id = R.id.llSearchGroup;
      LinearLayout llSearchGroup = ViewBindings.findChildViewById(rootView, id);
      if (llSearchGroup == null) {
        break missingId;
      }
      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }
      id = R.id.stubNoResult;
      ViewStub stubNoResult = ViewBindings.findChildViewById(rootView, id);
      if (stubNoResult == null) {
        break missingId;
      }
      id = R.id.llRecentGroup;
      LinearLayout llRecentGroup = ViewBindings.findChildViewById(rootView, id);
      if (llRecentGroup == null) {
        break missingId;
      }
      id = R.id.llRecent;
      LinearLayout llRecent = ViewBindings.findChildViewById(rootView, id);
      if (llRecent == null) {
        break missingId;
      }
      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }
      id = R.id.rvRecent;
      RecyclerView rvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rvRecent == null) {
        break missingId;
      }
      id = R.id.rvHot;
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }
      return new SearchBinding((LinearLayout) rootView, baseTitleBar, llSearchGroup, rvSearch, stubNoResult, llRecentGroup, llRecent, tvDelete, rvRecent, rvHot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
