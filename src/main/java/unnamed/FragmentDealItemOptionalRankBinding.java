package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.MyRecyclerView;
import cn.com.torrovo.trade.view.WatchlistRecommendView;

public final class FragmentDealItemOptionalRankBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final WatchlistRecommendView recommendView;

  @NonNull
  public final ViewStub noDataViewStub;

  private FragmentDealItemOptionalRankBinding(@NonNull FrameLayout rootView, @NonNull MyRecyclerView recyclerView, @NonNull ProgressBar loadingView, @NonNull WatchlistRecommendView recommendView, @NonNull ViewStub noDataViewStub) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.recommendView = recommendView;
    this.noDataViewStub = noDataViewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealItemOptionalRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealItemOptionalRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_deal_item_optional_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealItemOptionalRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.recommendView;
      WatchlistRecommendView recommendView = ViewBindings.findChildViewById(rootView, id);
      if (recommendView == null) {
        break missingId;
      }
      id = R.id.noDataViewStub;
      ViewStub noDataViewStub = ViewBindings.findChildViewById(rootView, id);
      if (noDataViewStub == null) {
        break missingId;
      }
      return new FragmentDealItemOptionalRankBinding((FrameLayout) rootView, recyclerView, loadingView, recommendView, noDataViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
