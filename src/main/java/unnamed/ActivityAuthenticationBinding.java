/*
 * Binds the views of the activity_authentication layout to typed final fields so callers reach
 * them without repeated lookups. Either inflate overload creates the view tree and passes its root
 * to bind, which finds each required child by id, checks it is present and hands all of them to
 * the constructor. bind can also be called directly on a view that was inflated elsewhere. A
 * missing child stops bind with a NullPointerException naming the resource, so a returned binding
 * has every field set.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.widget.HeaderBar;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds one reference per bound view; getRoot returns the ConstraintLayout that was passed to
 * bind, which is the root of the inflated layout.
 */
public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final View line;

  @NonNull
  public final Guideline line70;

  @NonNull
  public final View lineFeatures;

  @NonNull
  public final View lineIcon;

  @NonNull
  public final View lineTitleBottom;

  @NonNull
  public final HeaderBar mHeaderBar;

  /**
   * Found under R.id.mTabLayout; the field name differs from the layout id.
   */
  @NonNull
  public final DslTabLayout tabLayout;

  /**
   * Found under R.id.mViewPager; the field name differs from the layout id.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final NestedScrollView nsView;

  @NonNull
  public final AppCompatTextView tvFeaturesTitle;

  @NonNull
  public final AppCompatTextView tvLv1Title;

  @NonNull
  public final AppCompatTextView tvLv2Title;

  /**
   * This and the four title fields below are found under the tvTitle-prefixed ids, here
   * R.id.tvTitleAcount.
   */
  @NonNull
  public final AppCompatTextView titleAccount;

  @NonNull
  public final AppCompatTextView titleBank;

  @NonNull
  public final AppCompatTextView titleDeposit;

  @NonNull
  public final AppCompatTextView titleTrade;

  @NonNull
  public final AppCompatTextView titleWithdrawal;

  /**
   * Found under R.id.tvUserName and typed as a plain TextView, unlike the AppCompatTextView fields
   * around it.
   */
  @NonNull
  public final TextView userName;

  /**
   * This and the two verified fields below are found under the tvVerified-prefixed ids.
   */
  @NonNull
  public final AppCompatTextView verifiedLv1State;

  @NonNull
  public final AppCompatTextView verifiedLv2State;

  @NonNull
  public final AppCompatTextView verifiedState;

  /**
   * Stores the views as given, without null checks; bind is the path that ensures each argument
   * was found. Parameter names follow layout ids, so mTabLayout lands in tabLayout and
   * tvTitleAcount in titleAccount.
   */
  public ActivityAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivIcon, @NonNull View line, @NonNull Guideline line70,
      @NonNull View lineFeatures, @NonNull View lineIcon, @NonNull View lineTitleBottom,
      @NonNull HeaderBar mHeaderBar, @NonNull DslTabLayout mTabLayout,
      @NonNull ViewPager2 mViewPager, @NonNull NestedScrollView nsView,
      @NonNull AppCompatTextView tvFeaturesTitle, @NonNull AppCompatTextView tvLv1Title,
      @NonNull AppCompatTextView tvLv2Title, @NonNull AppCompatTextView tvTitleAcount,
      @NonNull AppCompatTextView tvTitleBank, @NonNull AppCompatTextView tvTitleDeposit,
      @NonNull AppCompatTextView tvTitleTrade, @NonNull AppCompatTextView tvTitleWithdrawal,
      @NonNull TextView tvUserName, @NonNull AppCompatTextView tvVerifiedLv1State,
      @NonNull AppCompatTextView tvVerifiedLv2State, @NonNull AppCompatTextView tvVerifiedState) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.line = line;
    this.line70 = line70;
    this.lineFeatures = lineFeatures;
    this.lineIcon = lineIcon;
    this.lineTitleBottom = lineTitleBottom;
    this.mHeaderBar = mHeaderBar;
    this.tabLayout = mTabLayout;
    this.viewPager = mViewPager;
    this.nsView = nsView;
    this.tvFeaturesTitle = tvFeaturesTitle;
    this.tvLv1Title = tvLv1Title;
    this.tvLv2Title = tvLv2Title;
    this.titleAccount = tvTitleAcount;
    this.titleBank = tvTitleBank;
    this.titleDeposit = tvTitleDeposit;
    this.titleTrade = tvTitleTrade;
    this.titleWithdrawal = tvTitleWithdrawal;
    this.userName = tvUserName;
    this.verifiedLv1State = tvVerifiedLv1State;
    this.verifiedLv2State = tvVerifiedLv2State;
    this.verifiedState = tvVerifiedState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is inflated without layout
    // parameters from a parent and the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root's XML layout parameters are generated for it, but never
    // attaches here; attaching through addView below keeps the new root, not the parent, as the
    // view handed to bind. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still set.
    int id;
    // Lookups run in a fixed order from ivIcon to tvVerifiedState, and the first absent view ends
    // the block.
    missingId: {
      id = R.id.ivIcon;
      // The lookup is made under rootView; the cast throws ClassCastException if a view with this
      // id exists but has another type, which is separate from the missing-view path.
      ShapeableImageView ivIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line70;
      Guideline line70 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (line70 == null) {
        break missingId;
      }

      id = R.id.lineFeatures;
      View lineFeatures = ViewBindings.findChildViewById(rootView, id);
      if (lineFeatures == null) {
        break missingId;
      }

      id = R.id.lineIcon;
      View lineIcon = ViewBindings.findChildViewById(rootView, id);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.lineTitleBottom;
      View lineTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineTitleBottom == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      DslTabLayout mTabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (mTabLayout == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager2 mViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.nsView;
      NestedScrollView nsView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nsView == null) {
        break missingId;
      }

      id = R.id.tvFeaturesTitle;
      AppCompatTextView tvFeaturesTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturesTitle == null) {
        break missingId;
      }

      id = R.id.tvLv1Title;
      AppCompatTextView tvLv1Title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLv1Title == null) {
        break missingId;
      }

      id = R.id.tvLv2Title;
      AppCompatTextView tvLv2Title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLv2Title == null) {
        break missingId;
      }

      id = R.id.tvTitleAcount;
      AppCompatTextView tvTitleAcount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAcount == null) {
        break missingId;
      }

      id = R.id.tvTitleBank;
      AppCompatTextView tvTitleBank = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBank == null) {
        break missingId;
      }

      id = R.id.tvTitleDeposit;
      AppCompatTextView tvTitleDeposit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDeposit == null) {
        break missingId;
      }

      id = R.id.tvTitleTrade;
      AppCompatTextView tvTitleTrade = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTrade == null) {
        break missingId;
      }

      id = R.id.tvTitleWithdrawal;
      AppCompatTextView tvTitleWithdrawal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWithdrawal == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVerifiedLv1State;
      AppCompatTextView tvVerifiedLv1State = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedLv1State == null) {
        break missingId;
      }

      id = R.id.tvVerifiedLv2State;
      AppCompatTextView tvVerifiedLv2State = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedLv2State == null) {
        break missingId;
      }

      id = R.id.tvVerifiedState;
      AppCompatTextView tvVerifiedState = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedState == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast is made here, so a root that is
      // not a ConstraintLayout fails with ClassCastException only after all children were found.
      return new ActivityAuthenticationBinding((ConstraintLayout) rootView, ivIcon, line, line70,
          lineFeatures, lineIcon, lineTitleBottom, mHeaderBar, mTabLayout, mViewPager, nsView,
          tvFeaturesTitle, tvLv1Title, tvLv2Title, tvTitleAcount, tvTitleBank, tvTitleDeposit,
          tvTitleTrade, tvTitleWithdrawal, tvUserName, tvVerifiedLv1State, tvVerifiedLv2State,
          tvVerifiedState);
    }
    // Reached only through a break, with id still holding the first missing view, which
    // getResourceName turns into its full resource name. Example: ivIcon found but line absent
    // leaves id at R.id.line, and the message ends with the resource name of line.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
