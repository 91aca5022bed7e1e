/*
 * Binds the activity_close_by_order layout to typed fields, so callers reach its views without
 * looking them up again. inflate builds the view tree and hands its root to bind, or callers pass
 * an already inflated root to bind themselves. bind finds each required child by ID in a fixed
 * order and wraps the included order layout in its own IncludeOrderBinding. The first ID it cannot
 * find ends the lookups and is reported by resource name in a NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCloseByOrderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a nested binding for the views under the includeOrder child, built by
   * IncludeOrderBinding.bind rather than held as a plain view.
   */
  @NonNull
  public final IncludeOrderBinding includedLayout;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvEstimatedTotalPnl;

  @NonNull
  public final TextView tvEstimatedTotalPnlTitle;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvNext;

  public ActivityCloseByOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeOrderBinding includedLayout, @NonNull HeaderBar headerBar,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvEstimatedTotalPnl, @NonNull TextView tvEstimatedTotalPnlTitle,
      @NonNull TextView tvIntro, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.includedLayout = includedLayout;
    this.headerBar = headerBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvEstimatedTotalPnl = tvEstimatedTotalPnl;
    this.tvEstimatedTotalPnlTitle = tvEstimatedTotalPnlTitle;
    this.tvIntro = tvIntro;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseByOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseByOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind always receives the layout's
    // own root; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_close_by_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseByOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the ID being
    // sought. For example, if mRecyclerView is absent, id equals R.id.mRecyclerView when the error
    // path runs.
    missingId: {
      id = R.id.includeOrder;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      IncludeOrderBinding binding_includedLayout = IncludeOrderBinding.bind(includedLayout);

      id = R.id.mHeaderBar;
      HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvEstimatedTotalPnl;
      TextView tvEstimatedTotalPnl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedTotalPnl == null) {
        break missingId;
      }

      id = R.id.tvEstimatedTotalPnlTitle;
      TextView tvEstimatedTotalPnlTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedTotalPnlTitle == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeed; the cast requires the layout's root
      // to be a ConstraintLayout.
      return new ActivityCloseByOrderBinding((ConstraintLayout) rootView, binding_includedLayout,
          headerBar, recyclerView, refreshLayout, tvEstimatedTotalPnl, tvEstimatedTotalPnlTitle,
          tvIntro, tvNext);
    }
    // The numeric ID is turned into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
