/*
 * Binds the views of the fragment_market layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload creates the layout and hands the new root to
 * bind. bind looks up each required child by id in a fixed order and passes all of them, with the
 * root cast to ConstraintLayout, to the constructor. A missing child stops the lookup at once and
 * becomes a NullPointerException naming that id, so an instance returned by bind has every child
 * found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;

@SuppressWarnings("ALL")
public final class FragmentMarketBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Top of the inflated tree, and what getRoot returns; bind fills it by casting the view it was
   * given rather than by an id lookup.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clModelChange;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBuySellMode;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivClassicMode;

  @androidx.annotation.NonNull
  public final View mHeaderBar;

  @androidx.annotation.NonNull
  public final DslTabLayout mTabLayout;

  @androidx.annotation.NonNull
  public final ViewPager2 mViewPager2;

  /**
   * Still a ViewStub placeholder at bind time; inflating it later removes the stub from its
   * parent, so from then on this reference no longer sits in the view hierarchy.
   */
  @androidx.annotation.NonNull
  public final ViewStub mViewStubMarketMaintenance;

  /**
   * Same ViewStub rule as above: after inflation it is detached, and the inflated content must be
   * reached through the view that inflate returns.
   */
  @androidx.annotation.NonNull
  public final ViewStub mVsNoDataScroll;

  @androidx.annotation.NonNull
  public final View searchClickView;

  @androidx.annotation.NonNull
  public final View vBuyView;

  @androidx.annotation.NonNull
  public final View vClassicView;

  /**
   * Stores the given views as they are, with no lookup or null check, so bind is the path that
   * ensures each one was actually found.
   */
  public FragmentMarketBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout clModelChange,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView ivBuySellMode,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView ivClassicMode,
      @androidx.annotation.NonNull View mHeaderBar, @androidx.annotation.NonNull DslTabLayout mTabLayout,
      @androidx.annotation.NonNull ViewPager2 mViewPager2,
      @androidx.annotation.NonNull ViewStub mViewStubMarketMaintenance,
      @androidx.annotation.NonNull ViewStub mVsNoDataScroll, @androidx.annotation.NonNull View searchClickView,
      @androidx.annotation.NonNull View vBuyView, @androidx.annotation.NonNull View vClassicView) {
    this.rootView = rootView;
    this.clModelChange = clModelChange;
    this.ivBuySellMode = ivBuySellMode;
    this.ivClassicMode = ivClassicMode;
    this.mHeaderBar = mHeaderBar;
    this.mTabLayout = mTabLayout;
    this.mViewPager2 = mViewPager2;
    this.mViewStubMarketMaintenance = mViewStubMarketMaintenance;
    this.mVsNoDataScroll = mVsNoDataScroll;
    this.searchClickView = searchClickView;
    this.vBuyView = vBuyView;
    this.vClassicView = vClassicView;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @androidx.annotation.NonNull
  public static FragmentMarketBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params; attaching is
   * done by hand afterwards.
   */
  @androidx.annotation.NonNull
  public static FragmentMarketBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentMarketBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the lookup that failed and skips the return;
    // views are checked in this order, so if several are absent the first one in this sequence is
    // the one reported.
    missingId: {
      id = R.id.clModelChange;
      androidx.constraintlayout.widget.ConstraintLayout clModelChange = ViewBindings.findChildViewById(rootView, id);
      if (clModelChange == null) {
        break missingId;
      }

      id = R.id.ivBuySellMode;
      androidx.appcompat.widget.AppCompatImageView ivBuySellMode = ViewBindings.findChildViewById(rootView, id);
      if (ivBuySellMode == null) {
        break missingId;
      }

      id = R.id.ivClassicMode;
      androidx.appcompat.widget.AppCompatImageView ivClassicMode = ViewBindings.findChildViewById(rootView, id);
      if (ivClassicMode == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      View mHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      DslTabLayout mTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mTabLayout == null) {
        break missingId;
      }

      id = R.id.mViewPager2;
      ViewPager2 mViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager2 == null) {
        break missingId;
      }

      id = R.id.mViewStubMarketMaintenance;
      ViewStub mViewStubMarketMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (mViewStubMarketMaintenance == null) {
        break missingId;
      }

      id = R.id.mVsNoDataScroll;
      ViewStub mVsNoDataScroll = ViewBindings.findChildViewById(rootView, id);
      if (mVsNoDataScroll == null) {
        break missingId;
      }

      id = R.id.searchClickView;
      View searchClickView = ViewBindings.findChildViewById(rootView, id);
      if (searchClickView == null) {
        break missingId;
      }

      id = R.id.vBuyView;
      View vBuyView = ViewBindings.findChildViewById(rootView, id);
      if (vBuyView == null) {
        break missingId;
      }

      id = R.id.vClassicView;
      View vClassicView = ViewBindings.findChildViewById(rootView, id);
      if (vClassicView == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a ConstraintLayout; any other view type
      // throws ClassCastException here, even after every child was found.
      return new FragmentMarketBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clModelChange,
          ivBuySellMode, ivClassicMode, mHeaderBar, mTabLayout, mViewPager2, mViewStubMarketMaintenance,
          mVsNoDataScroll, searchClickView, vBuyView, vClassicView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
