package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.MyRecyclerView;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_select_country_residence: the views its screen's code touches. */
public final class ActivitySelectCountryResidenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final RecyclerView letterRecyclerView;

  @NonNull
  public final FrameLayout searchResultLayout;

  @NonNull
  public final MyRecyclerView searchRecyclerView;

  @NonNull
  public final ViewStub emptyViewStub;

  private ActivitySelectCountryResidenceBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull ExpandableListView expandableListView, @NonNull RecyclerView letterRecyclerView, @NonNull FrameLayout searchResultLayout, @NonNull MyRecyclerView searchRecyclerView, @NonNull ViewStub emptyViewStub) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.expandableListView = expandableListView;
    this.letterRecyclerView = letterRecyclerView;
    this.searchResultLayout = searchResultLayout;
    this.searchRecyclerView = searchRecyclerView;
    this.emptyViewStub = emptyViewStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCountryResidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCountryResidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_country_residence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCountryResidenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.expandableListView;
      ExpandableListView expandableListView = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }
      id = R.id.letterRecyclerView;
      RecyclerView letterRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (letterRecyclerView == null) {
        break missingId;
      }
      id = R.id.searchResultLayout;
      FrameLayout searchResultLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchResultLayout == null) {
        break missingId;
      }
      id = R.id.searchRecyclerView;
      MyRecyclerView searchRecyclerView = (MyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }
      id = R.id.emptyViewStub;
      ViewStub emptyViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStub == null) {
        break missingId;
      }
      return new ActivitySelectCountryResidenceBinding((LinearLayout) rootView, titleBar, expandableListView, letterRecyclerView, searchResultLayout, searchRecyclerView, emptyViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
