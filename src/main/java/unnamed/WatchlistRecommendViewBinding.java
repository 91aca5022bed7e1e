package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.watchlist_recommend_view, a merge layout inflated into the view itself. */
public final class WatchlistRecommendViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBlackAdd;

  private WatchlistRecommendViewBinding(@NonNull View rootView, @NonNull RecyclerView rvProducts,
      @NonNull TextView tvAdd, @NonNull TextView tvBlackAdd) {
    this.rootView = rootView;
    this.rvProducts = rvProducts;
    this.tvAdd = tvAdd;
    this.tvBlackAdd = tvBlackAdd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into [parent], which becomes the root. */
  @NonNull
  public static WatchlistRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.watchlist_recommend_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WatchlistRecommendViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }
      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }
      id = R.id.tvBlackAdd;
      TextView tvBlackAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvBlackAdd == null) {
        break missingId;
      }
      return new WatchlistRecommendViewBinding(rootView, rvProducts, tvAdd, tvBlackAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
