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

/** View binding of R.layout.activity_new_select_country_residence: the views its screen's code touches. */
public final class ActivityNewSelectCountryResidenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final ExpandableListView residenceList;

  @NonNull
  public final RecyclerView bigLetterList;

  @NonNull
  public final FrameLayout searchOverlay;

  @NonNull
  public final MyRecyclerView resultList;

  @NonNull
  public final ViewStub emptyStub;

  private ActivityNewSelectCountryResidenceBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull ExpandableListView residenceList, @NonNull RecyclerView bigLetterList, @NonNull FrameLayout searchOverlay, @NonNull MyRecyclerView resultList, @NonNull ViewStub emptyStub) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.residenceList = residenceList;
    this.bigLetterList = bigLetterList;
    this.searchOverlay = searchOverlay;
    this.resultList = resultList;
    this.emptyStub = emptyStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSelectCountryResidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSelectCountryResidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_select_country_residence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSelectCountryResidenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.residenceList;
      ExpandableListView residenceList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (residenceList == null) {
        break missingId;
      }
      id = R.id.bigLetterList;
      RecyclerView bigLetterList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bigLetterList == null) {
        break missingId;
      }
      id = R.id.searchOverlay;
      FrameLayout searchOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchOverlay == null) {
        break missingId;
      }
      id = R.id.resultList;
      MyRecyclerView resultList = (MyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }
      id = R.id.emptyStub;
      ViewStub emptyStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }
      return new ActivityNewSelectCountryResidenceBinding((LinearLayout) rootView, titleBar, residenceList, bigLetterList, searchOverlay, resultList, emptyStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
