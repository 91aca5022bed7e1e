/*
 * Holds typed references to a list screen's refresh layout, recycler view and placeholder stub.
 * inflate inflates the layout unattached, optionally adds the root to the parent, and hands it to
 * bind. bind looks up the three children in order and throws naming the first one missing. The
 * root must be a ConstraintLayout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.MyRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStCopyTradingPositionsPendingReviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyRecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  /**
   * A ViewStub replaces itself in its parent when inflated, so bind must run on a root whose stub
   * has not been inflated yet.
   */
  @NonNull
  public final ViewStub mVsNoDataScroll;

  public FragmentStCopyTradingPositionsPendingReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyRecyclerView mRecyclerView, @NonNull SmartRefreshLayout mRefreshLayout,
      @NonNull ViewStub mVsNoDataScroll) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.mVsNoDataScroll = mVsNoDataScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStCopyTradingPositionsPendingReviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStCopyTradingPositionsPendingReviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated view itself, which bind needs, while the parent
    // still supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_st_copy_trading_positions_pending_review, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStCopyTradingPositionsPendingReviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and read after a break; if mRefreshLayout is missing, the
    // exception names R.id.mRefreshLayout and mVsNoDataScroll is never looked up.
    missingId: {
      id = R.id.mRecyclerView;
      MyRecyclerView mRecyclerView = (MyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mVsNoDataScroll;
      ViewStub mVsNoDataScroll = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (mVsNoDataScroll == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentStCopyTradingPositionsPendingReviewBinding((ConstraintLayout) rootView,
          mRecyclerView, mRefreshLayout, mVsNoDataScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
