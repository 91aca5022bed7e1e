/*
 * Holds typed references to the views of the fragment_position_history layout. inflate creates the
 * view tree and passes it to bind, which looks up each required child by id and then calls the
 * constructor with the views it found. The root returned by getRoot must be a ConstraintLayout,
 * because bind casts it. When any child id cannot be found, bind throws a NullPointerException
 * naming that resource, so the layout and this class must keep the same ids and view types.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPositionHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPnl;

  @NonNull
  public final FrameLayout flPnl;

  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final ImageView ivTriangleDown;

  /**
   * Points at the stub itself. Once a ViewStub is inflated it leaves the hierarchy, so the
   * inflated view has to be taken from the stub's inflate result, not from this field.
   */
  @NonNull
  public final ViewStub mEmptyView;

  /**
   * The same stub caveat applies to this error placeholder.
   */
  @NonNull
  public final ViewStub mErrorView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final TextView tvNetPnl;

  @NonNull
  public final TextView tvNetPnlTitle;

  @NonNull
  public final TextView tvPnl;

  @NonNull
  public final TextView tvPnlTitle;

  @NonNull
  public final AppCompatTextView tvSymbols;

  @NonNull
  public final AppCompatTextView tvTimePeriod;

  public FragmentPositionHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPnl, @NonNull FrameLayout flPnl,
      @NonNull AppCompatImageView ivFilter, @NonNull ImageView ivTriangleDown,
      @NonNull ViewStub mEmptyView, @NonNull ViewStub mErrorView,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull TextView tvNetPnl, @NonNull TextView tvNetPnlTitle, @NonNull TextView tvPnl,
      @NonNull TextView tvPnlTitle, @NonNull AppCompatTextView tvSymbols,
      @NonNull AppCompatTextView tvTimePeriod) {
    // Only stores the views it is given and checks nothing, so any caller other than bind must
    // supply matching non-null views.
    this.rootView = rootView;
    this.clPnl = clPnl;
    this.flPnl = flPnl;
    this.ivFilter = ivFilter;
    this.ivTriangleDown = ivTriangleDown;
    this.mEmptyView = mEmptyView;
    this.mErrorView = mErrorView;
    this.mRecyclerView = mRecyclerView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.tvNetPnl = tvNetPnl;
    this.tvNetPnlTitle = tvNetPnlTitle;
    this.tvPnl = tvPnl;
    this.tvPnlTitle = tvPnlTitle;
    this.tvSymbols = tvSymbols;
    this.tvTimePeriod = tvTimePeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPositionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not built from a parent and the
    // result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPositionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent, while attaching is left to addView below. Calling with attachToParent true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_position_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPositionHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id holding
    // the first missing view, which the error message below then names. The checks run in field
    // order and stop at the first miss.
    missingId: {
      id = R.id.clPnl;
      ConstraintLayout clPnl = ViewBindings.findChildViewById(rootView, id);
      if (clPnl == null) {
        break missingId;
      }

      id = R.id.flPnl;
      FrameLayout flPnl = ViewBindings.findChildViewById(rootView, id);
      if (flPnl == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      AppCompatImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivTriangleDown;
      ImageView ivTriangleDown = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangleDown == null) {
        break missingId;
      }

      id = R.id.mEmptyView;
      ViewStub mEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (mEmptyView == null) {
        break missingId;
      }

      id = R.id.mErrorView;
      ViewStub mErrorView = ViewBindings.findChildViewById(rootView, id);
      if (mErrorView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvNetPnl;
      TextView tvNetPnl = ViewBindings.findChildViewById(rootView, id);
      if (tvNetPnl == null) {
        break missingId;
      }

      id = R.id.tvNetPnlTitle;
      TextView tvNetPnlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNetPnlTitle == null) {
        break missingId;
      }

      id = R.id.tvPnl;
      TextView tvPnl = ViewBindings.findChildViewById(rootView, id);
      if (tvPnl == null) {
        break missingId;
      }

      id = R.id.tvPnlTitle;
      TextView tvPnlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPnlTitle == null) {
        break missingId;
      }

      id = R.id.tvSymbols;
      AppCompatTextView tvSymbols = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbols == null) {
        break missingId;
      }

      id = R.id.tvTimePeriod;
      AppCompatTextView tvTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePeriod == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown after all the children were found.
      return new FragmentPositionHistoryBinding((ConstraintLayout) rootView, clPnl, flPnl,
          ivFilter, ivTriangleDown, mEmptyView, mErrorView, mRecyclerView, mSmartRefreshLayout,
          tvNetPnl, tvNetPnlTitle, tvPnl, tvPnlTitle, tvSymbols, tvTimePeriod);
    }
    // getResourceName turns the numeric id into its package-qualified type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
