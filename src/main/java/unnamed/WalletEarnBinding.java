/*
 * Holds typed references to the 20 required child views of the fragment_wallet_earn layout, plus
 * its FrameLayout root. inflate inflates the layout, adds it to the parent only if asked, then
 * calls bind. bind looks up each ID under the root through Pi4.a, in a fixed order. The first
 * lookup that returns null ends the search and throws with that view's resource name. The
 * constructor only stores its arguments, so bind is the step that checks that every view exists.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.skeleton.SkeletonView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class WalletEarnBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Barrier barrierBottomOfYieldTitle;

  @NonNull
  public final Barrier barrierBottomOfYieldValue;

  @NonNull
  public final View bgWalletAssetOverview;

  @NonNull
  public final ConstraintLayout clWalletAssetMain;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline glHorizontalCenter;

  @NonNull
  public final Guideline glWalletAssetOverview;

  @NonNull
  public final AppCompatImageView ivFundRecord;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  /**
   * Although named like a skeleton view, this is a ConstraintLayout. The two SkeletonView fields
   * are separate views.
   */
  @NonNull
  public final ConstraintLayout mSkeletonView;

  @NonNull
  public final RecyclerView rvAsset;

  @NonNull
  public final SkeletonView svBottom;

  @NonNull
  public final SkeletonView svTop;

  @NonNull
  public final AppCompatTextView tvAssets;

  @NonNull
  public final AppCompatTextView tvTotalYieldTitle;

  @NonNull
  public final AppCompatTextView tvTotalYieldValue;

  @NonNull
  public final AppCompatTextView tvYesterdayYieldTitle;

  @NonNull
  public final AppCompatTextView tvYesterdayYieldValue;

  /**
   * Both ViewStub fields point to stubs, and a stub's layout is only created once the stub itself
   * is inflated.
   */
  @NonNull
  public final ViewStub vsEarnAndAnalysisEntrance;

  @NonNull
  public final ViewStub vsEarnEntrance;

  /**
   * No null checks happen here. Callers outside bind must pass all 20 views themselves.
   */
  public WalletEarnBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrierBottomOfYieldTitle, @NonNull Barrier barrierBottomOfYieldValue,
      @NonNull View bgWalletAssetOverview, @NonNull ConstraintLayout clWalletAssetMain,
      @NonNull View divider, @NonNull Guideline glHorizontalCenter,
      @NonNull Guideline glWalletAssetOverview, @NonNull AppCompatImageView ivFundRecord,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull ConstraintLayout mSkeletonView,
      @NonNull RecyclerView rvAsset, @NonNull SkeletonView svBottom, @NonNull SkeletonView svTop,
      @NonNull AppCompatTextView tvAssets, @NonNull AppCompatTextView tvTotalYieldTitle,
      @NonNull AppCompatTextView tvTotalYieldValue, @NonNull AppCompatTextView tvYesterdayYieldTitle,
      @NonNull AppCompatTextView tvYesterdayYieldValue, @NonNull ViewStub vsEarnAndAnalysisEntrance,
      @NonNull ViewStub vsEarnEntrance) {
    this.root = rootView;
    this.barrierBottomOfYieldTitle = barrierBottomOfYieldTitle;
    this.barrierBottomOfYieldValue = barrierBottomOfYieldValue;
    this.bgWalletAssetOverview = bgWalletAssetOverview;
    this.clWalletAssetMain = clWalletAssetMain;
    this.divider = divider;
    this.glHorizontalCenter = glHorizontalCenter;
    this.glWalletAssetOverview = glWalletAssetOverview;
    this.ivFundRecord = ivFundRecord;
    this.mRefreshLayout = mRefreshLayout;
    this.mSkeletonView = mSkeletonView;
    this.rvAsset = rvAsset;
    this.svBottom = svBottom;
    this.svTop = svTop;
    this.tvAssets = tvAssets;
    this.tvTotalYieldTitle = tvTotalYieldTitle;
    this.tvTotalYieldValue = tvTotalYieldValue;
    this.tvYesterdayYieldTitle = tvYesterdayYieldTitle;
    this.tvYesterdayYieldValue = tvYesterdayYieldValue;
    this.vsEarnAndAnalysisEntrance = vsEarnAndAnalysisEntrance;
    this.vsEarnEntrance = vsEarnEntrance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WalletEarnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so attaching happens only through addView below. The
    // parent must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_wallet_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws even though the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static WalletEarnBinding bind(@NonNull View rootView) {
    // Holds the ID most recently tried, so after a break it names the view that was missing.
    int id;
    // Every null check breaks out of this labeled block to the throw below. Only a full set of
    // lookups reaches the return.
    missingId: {
      id = R.id.barrierBottomOfYieldTitle;
      // A view found under this ID but of another type fails the cast with ClassCastException
      // rather than counting as missing.
      Barrier barrierBottomOfYieldTitle = (Barrier) Pi4.a(rootView, id);
      if (barrierBottomOfYieldTitle == null) {
        break missingId;
      }

      id = R.id.barrierBottomOfYieldValue;
      Barrier barrierBottomOfYieldValue = (Barrier) Pi4.a(rootView, id);
      if (barrierBottomOfYieldValue == null) {
        break missingId;
      }

      id = R.id.bgWalletAssetOverview;
      // Plain View entries need no cast, so any view type with this ID is accepted.
      View bgWalletAssetOverview = Pi4.a(rootView, id);
      if (bgWalletAssetOverview == null) {
        break missingId;
      }

      id = R.id.clWalletAssetMain;
      ConstraintLayout clWalletAssetMain = (ConstraintLayout) Pi4.a(rootView, id);
      if (clWalletAssetMain == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = Pi4.a(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.glHorizontalCenter;
      Guideline glHorizontalCenter = (Guideline) Pi4.a(rootView, id);
      if (glHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.glWalletAssetOverview;
      Guideline glWalletAssetOverview = (Guideline) Pi4.a(rootView, id);
      if (glWalletAssetOverview == null) {
        break missingId;
      }

      id = R.id.ivFundRecord;
      AppCompatImageView ivFundRecord = (AppCompatImageView) Pi4.a(rootView, id);
      if (ivFundRecord == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) Pi4.a(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mSkeletonView;
      ConstraintLayout mSkeletonView = (ConstraintLayout) Pi4.a(rootView, id);
      if (mSkeletonView == null) {
        break missingId;
      }

      id = R.id.rvAsset;
      RecyclerView rvAsset = (RecyclerView) Pi4.a(rootView, id);
      if (rvAsset == null) {
        break missingId;
      }

      id = R.id.svBottom;
      SkeletonView svBottom = (SkeletonView) Pi4.a(rootView, id);
      if (svBottom == null) {
        break missingId;
      }

      id = R.id.svTop;
      SkeletonView svTop = (SkeletonView) Pi4.a(rootView, id);
      if (svTop == null) {
        break missingId;
      }

      id = R.id.tvAssets;
      AppCompatTextView tvAssets = (AppCompatTextView) Pi4.a(rootView, id);
      if (tvAssets == null) {
        break missingId;
      }

      id = R.id.tvTotalYieldTitle;
      AppCompatTextView tvTotalYieldTitle = (AppCompatTextView) Pi4.a(rootView, id);
      if (tvTotalYieldTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalYieldValue;
      AppCompatTextView tvTotalYieldValue = (AppCompatTextView) Pi4.a(rootView, id);
      if (tvTotalYieldValue == null) {
        break missingId;
      }

      id = R.id.tvYesterdayYieldTitle;
      AppCompatTextView tvYesterdayYieldTitle = (AppCompatTextView) Pi4.a(rootView, id);
      if (tvYesterdayYieldTitle == null) {
        break missingId;
      }

      id = R.id.tvYesterdayYieldValue;
      AppCompatTextView tvYesterdayYieldValue = (AppCompatTextView) Pi4.a(rootView, id);
      if (tvYesterdayYieldValue == null) {
        break missingId;
      }

      id = R.id.vsEarnAndAnalysisEntrance;
      ViewStub vsEarnAndAnalysisEntrance = (ViewStub) Pi4.a(rootView, id);
      if (vsEarnAndAnalysisEntrance == null) {
        break missingId;
      }

      id = R.id.vsEarnEntrance;
      ViewStub vsEarnEntrance = (ViewStub) Pi4.a(rootView, id);
      if (vsEarnEntrance == null) {
        break missingId;
      }

      // Reaching this point means all 20 lookups succeeded. The root itself must be a FrameLayout,
      // or this cast throws.
      return new WalletEarnBinding((FrameLayout) rootView, barrierBottomOfYieldTitle,
          barrierBottomOfYieldValue, bgWalletAssetOverview, clWalletAssetMain, divider,
          glHorizontalCenter, glWalletAssetOverview, ivFundRecord, mRefreshLayout, mSkeletonView,
          rvAsset, svBottom, svTop, tvAssets, tvTotalYieldTitle, tvTotalYieldValue,
          tvYesterdayYieldTitle, tvYesterdayYieldValue, vsEarnAndAnalysisEntrance, vsEarnEntrance);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, and throws if the
    // ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message ends with that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
