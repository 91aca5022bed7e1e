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

/** View binding of R.layout.activity_select_residence: the views its screen's code touches. */
public final class SelectResidenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar toolbar;

  @NonNull
  public final ExpandableListView expandableList;

  @NonNull
  public final RecyclerView bigLetterRecycler;

  @NonNull
  public final FrameLayout resultContainer;

  @NonNull
  public final MyRecyclerView resultRecycler;

  @NonNull
  public final ViewStub emptyStub;

  private SelectResidenceBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar toolbar, @NonNull ExpandableListView expandableList, @NonNull RecyclerView bigLetterRecycler, @NonNull FrameLayout resultContainer, @NonNull MyRecyclerView resultRecycler, @NonNull ViewStub emptyStub) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.expandableList = expandableList;
    this.bigLetterRecycler = bigLetterRecycler;
    this.resultContainer = resultContainer;
    this.resultRecycler = resultRecycler;
    this.emptyStub = emptyStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectResidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectResidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_residence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectResidenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      HeaderBar toolbar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.expandableList;
      ExpandableListView expandableList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (expandableList == null) {
        break missingId;
      }
      id = R.id.bigLetterRecycler;
      RecyclerView bigLetterRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bigLetterRecycler == null) {
        break missingId;
      }
      id = R.id.resultContainer;
      FrameLayout resultContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }
      id = R.id.resultRecycler;
      MyRecyclerView resultRecycler = (MyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultRecycler == null) {
        break missingId;
      }
      id = R.id.emptyStub;
      ViewStub emptyStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }
      return new SelectResidenceBinding((LinearLayout) rootView, toolbar, expandableList, bigLetterRecycler, resultContainer, resultRecycler, emptyStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
