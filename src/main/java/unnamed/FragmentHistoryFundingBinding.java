package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of R.layout.fragment_history_funding: the views its screen's code touches. */
public final class FragmentHistoryFundingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout mClTitleContainer;

  @NonNull
  public final TextView mTypeLb;

  @NonNull
  public final TextView mTimeFilterLabel;

  @NonNull
  public final ImageView mIvExpand;

  @NonNull
  public final LinearLayout mQueryInfo;

  @NonNull
  public final TextView mTvDeposit;

  @NonNull
  public final TextView mTvWithdraw;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView mHistoryRcv;

  @NonNull
  public final ViewStub mViewStubEmpty;

  @NonNull
  public final ViewStub mViewStubError;

  private FragmentHistoryFundingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mClTitleContainer, @NonNull TextView mTypeLb, @NonNull TextView mTimeFilterLabel, @NonNull ImageView mIvExpand, @NonNull LinearLayout mQueryInfo, @NonNull TextView mTvDeposit, @NonNull TextView mTvWithdraw, @NonNull SmartRefreshLayout mRefreshLayout, @NonNull RecyclerView mHistoryRcv, @NonNull ViewStub mViewStubEmpty, @NonNull ViewStub mViewStubError) {
    this.rootView = rootView;
    this.mClTitleContainer = mClTitleContainer;
    this.mTypeLb = mTypeLb;
    this.mTimeFilterLabel = mTimeFilterLabel;
    this.mIvExpand = mIvExpand;
    this.mQueryInfo = mQueryInfo;
    this.mTvDeposit = mTvDeposit;
    this.mTvWithdraw = mTvWithdraw;
    this.mRefreshLayout = mRefreshLayout;
    this.mHistoryRcv = mHistoryRcv;
    this.mViewStubEmpty = mViewStubEmpty;
    this.mViewStubError = mViewStubError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryFundingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryFundingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_funding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryFundingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mClTitleContainer;
      LinearLayout mClTitleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mClTitleContainer == null) {
        break missingId;
      }
      id = R.id.mTypeLb;
      TextView mTypeLb = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mTypeLb == null) {
        break missingId;
      }
      id = R.id.mTimeFilterLabel;
      TextView mTimeFilterLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mTimeFilterLabel == null) {
        break missingId;
      }
      id = R.id.mIvExpand;
      ImageView mIvExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mIvExpand == null) {
        break missingId;
      }
      id = R.id.mQueryInfo;
      LinearLayout mQueryInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mQueryInfo == null) {
        break missingId;
      }
      id = R.id.mTvDeposit;
      TextView mTvDeposit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mTvDeposit == null) {
        break missingId;
      }
      id = R.id.mTvWithdraw;
      TextView mTvWithdraw = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mTvWithdraw == null) {
        break missingId;
      }
      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }
      id = R.id.mHistoryRcv;
      RecyclerView mHistoryRcv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mHistoryRcv == null) {
        break missingId;
      }
      id = R.id.mViewStubEmpty;
      ViewStub mViewStubEmpty = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (mViewStubEmpty == null) {
        break missingId;
      }
      id = R.id.mViewStubError;
      ViewStub mViewStubError = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (mViewStubError == null) {
        break missingId;
      }
      return new FragmentHistoryFundingBinding((LinearLayout) rootView, mClTitleContainer, mTypeLb, mTimeFilterLabel, mIvExpand, mQueryInfo, mTvDeposit, mTvWithdraw, mRefreshLayout, mHistoryRcv, mViewStubEmpty, mViewStubError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
