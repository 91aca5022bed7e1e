/*
 * Binds the views of the wallet currency detail screen into typed final fields. inflate builds the
 * layout and hands its root to bind, which looks up each view by id in a fixed order inside a
 * labeled block. The first lookup that returns null breaks out of the block, and the id still held
 * in the local variable is turned into a resource name for the thrown exception. The constructor
 * is called only when all lookups succeed, so every field of a binding returned by bind is set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;
import cn.com.torrovo.widget.RingProgressBar;

/**
 * View binding for R.layout.activity_wallet_currency_detail. Each field holds one view from that
 * layout, and every one of them must exist, because bind() throws on the first view it cannot
 * find.
 */
public final class WalletCurrencyDetailBinding implements ViewBinding {
  /**
   * Not found by id: this is the view given to bind, cast to LinearLayout, and it is what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from R.id.clLeft, and the rightLayout and singleLayout fields below come from
   * R.id.clRight and R.id.clSingle.
   */
  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final ConstraintLayout singleLayout;

  /**
   * Bound from R.id.groupEarn. As a ConstraintLayout Group it references other views by id, and
   * its visibility is applied to all of them.
   */
  @NonNull
  public final Group earnGroup;

  /**
   * Bound from R.id.ivCurrency, and flexibleSavingArrow below comes from
   * R.id.ivFlexibleSavingArrow.
   */
  @NonNull
  public final AppCompatImageView currencyIcon;

  @NonNull
  public final AppCompatImageView flexibleSavingArrow;

  /**
   * availableLayout and totalYieldLayout come from R.id.llAvailable and R.id.llTotalYield.
   */
  @NonNull
  public final LinearLayout availableLayout;

  @NonNull
  public final LinearLayout totalYieldLayout;

  /**
   * The field name differs from the layout id. This field is bound from R.id.mBarrier.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * This field is bound from R.id.mBarrierBottomOfEarn. A Barrier's position follows the views it
   * references in the layout, not values set from code.
   */
  @NonNull
  public final Barrier earnBottomBarrier;

  /**
   * Bound from R.id.mHeaderBar, and recyclerView comes from R.id.mRecyclerView. HeaderBar and
   * RingProgressBar are app widgets, but they are found the same way as the framework views.
   */
  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The three ring fields come from R.id.progressEarn, R.id.progressFunding and
   * R.id.progressSingleFunding.
   */
  @NonNull
  public final RingProgressBar earnProgress;

  @NonNull
  public final RingProgressBar fundingProgress;

  @NonNull
  public final RingProgressBar singleFundingProgress;

  /**
   * Each text field from here on comes from a tv-prefixed id with the same stem, with USD written
   * in capitals. For example, allocationText comes from R.id.tvAllocation and
   * availableConvertedUsdText comes from R.id.tvAvailableConvertedUSD.
   */
  @NonNull
  public final AppCompatTextView allocationText;

  @NonNull
  public final AppCompatTextView availableConvertedUsdText;

  @NonNull
  public final AppCompatTextView availableTitleText;

  @NonNull
  public final AppCompatTextView availableValueText;

  @NonNull
  public final AppCompatTextView convertedUsdText;

  @NonNull
  public final AppCompatTextView currencyText;

  @NonNull
  public final AppCompatTextView depositText;

  @NonNull
  public final AppCompatTextView earnText;

  @NonNull
  public final AppCompatTextView earnConvertedUsdText;

  @NonNull
  public final AppCompatTextView earnTitleText;

  @NonNull
  public final AppCompatTextView earnValueText;

  @NonNull
  public final AppCompatTextView estTitleText;

  @NonNull
  public final AppCompatTextView flexibleSavingText;

  @NonNull
  public final AppCompatTextView fundingConvertedUsdText;

  @NonNull
  public final AppCompatTextView fundingTitleText;

  @NonNull
  public final AppCompatTextView fundingValueText;

  @NonNull
  public final AppCompatTextView historyText;

  @NonNull
  public final AppCompatTextView singleFundingConvertedUsdText;

  @NonNull
  public final AppCompatTextView singleFundingTitleText;

  @NonNull
  public final AppCompatTextView singleFundingValueText;

  @NonNull
  public final AppCompatTextView totalValueText;

  @NonNull
  public final AppCompatTextView totalYieldConvertedUsdText;

  @NonNull
  public final AppCompatTextView totalYieldTitleText;

  @NonNull
  public final AppCompatTextView totalYieldValueText;

  @NonNull
  public final AppCompatTextView viewMoreText;

  @NonNull
  public final AppCompatTextView withdrawText;

  /**
   * earnView, middleView and splitView come from R.id.viewEarn, R.id.viewMiddle and
   * R.id.viewSplit. Their type is plain View, so the type check on assignment cannot fail for
   * them.
   */
  @NonNull
  public final View earnView;

  @NonNull
  public final View middleView;

  @NonNull
  public final View splitView;

  public WalletCurrencyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout leftLayout, @NonNull ConstraintLayout rightLayout,
      @NonNull ConstraintLayout singleLayout, @NonNull Group earnGroup,
      @NonNull AppCompatImageView currencyIcon, @NonNull AppCompatImageView flexibleSavingArrow,
      @NonNull LinearLayout availableLayout, @NonNull LinearLayout totalYieldLayout,
      @NonNull Barrier barrier, @NonNull Barrier earnBottomBarrier,
      @NonNull HeaderBar headerBar, @NonNull RecyclerView recyclerView,
      @NonNull RingProgressBar earnProgress, @NonNull RingProgressBar fundingProgress,
      @NonNull RingProgressBar singleFundingProgress, @NonNull AppCompatTextView allocationText,
      @NonNull AppCompatTextView availableConvertedUsdText,
      @NonNull AppCompatTextView availableTitleText, @NonNull AppCompatTextView availableValueText,
      @NonNull AppCompatTextView convertedUsdText, @NonNull AppCompatTextView currencyText,
      @NonNull AppCompatTextView depositText, @NonNull AppCompatTextView earnText,
      @NonNull AppCompatTextView earnConvertedUsdText, @NonNull AppCompatTextView earnTitleText,
      @NonNull AppCompatTextView earnValueText, @NonNull AppCompatTextView estTitleText,
      @NonNull AppCompatTextView flexibleSavingText,
      @NonNull AppCompatTextView fundingConvertedUsdText,
      @NonNull AppCompatTextView fundingTitleText, @NonNull AppCompatTextView fundingValueText,
      @NonNull AppCompatTextView historyText,
      @NonNull AppCompatTextView singleFundingConvertedUsdText,
      @NonNull AppCompatTextView singleFundingTitleText,
      @NonNull AppCompatTextView singleFundingValueText,
      @NonNull AppCompatTextView totalValueText,
      @NonNull AppCompatTextView totalYieldConvertedUsdText,
      @NonNull AppCompatTextView totalYieldTitleText,
      @NonNull AppCompatTextView totalYieldValueText, @NonNull AppCompatTextView viewMoreText,
      @NonNull AppCompatTextView withdrawText, @NonNull View earnView, @NonNull View middleView,
      @NonNull View splitView) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.singleLayout = singleLayout;
    this.earnGroup = earnGroup;
    this.currencyIcon = currencyIcon;
    this.flexibleSavingArrow = flexibleSavingArrow;
    this.availableLayout = availableLayout;
    this.totalYieldLayout = totalYieldLayout;
    this.barrier = barrier;
    this.earnBottomBarrier = earnBottomBarrier;
    this.headerBar = headerBar;
    this.recyclerView = recyclerView;
    this.earnProgress = earnProgress;
    this.fundingProgress = fundingProgress;
    this.singleFundingProgress = singleFundingProgress;
    this.allocationText = allocationText;
    this.availableConvertedUsdText = availableConvertedUsdText;
    this.availableTitleText = availableTitleText;
    this.availableValueText = availableValueText;
    this.convertedUsdText = convertedUsdText;
    this.currencyText = currencyText;
    this.depositText = depositText;
    this.earnText = earnText;
    this.earnConvertedUsdText = earnConvertedUsdText;
    this.earnTitleText = earnTitleText;
    this.earnValueText = earnValueText;
    this.estTitleText = estTitleText;
    this.flexibleSavingText = flexibleSavingText;
    this.fundingConvertedUsdText = fundingConvertedUsdText;
    this.fundingTitleText = fundingTitleText;
    this.fundingValueText = fundingValueText;
    this.historyText = historyText;
    this.singleFundingConvertedUsdText = singleFundingConvertedUsdText;
    this.singleFundingTitleText = singleFundingTitleText;
    this.singleFundingValueText = singleFundingValueText;
    this.totalValueText = totalValueText;
    this.totalYieldConvertedUsdText = totalYieldConvertedUsdText;
    this.totalYieldTitleText = totalYieldTitleText;
    this.totalYieldValueText = totalYieldValueText;
    this.viewMoreText = viewMoreText;
    this.withdrawText = withdrawText;
    this.earnView = earnView;
    this.middleView = middleView;
    this.splitView = splitView;
  }

  /**
   * Satisfies ViewBinding with a LinearLayout return type, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. Without a parent, the layout_ attributes on the
   * layout's root are not turned into LayoutParams.
   */
  @NonNull
  public static WalletCurrencyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletCurrencyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches below, so inflate returns the layout's own root and
    // not the parent. A parent, when given, still supplies the LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_wallet_currency_detail, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the whole inflated tree, so a layout that lacks any required id fails here
    // before the caller receives a binding.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, including one inflated elsewhere. The root
   * itself must be a LinearLayout, or the final cast throws ClassCastException after all lookups
   * have passed.
   */
  @NonNull
  public static WalletCurrencyDetailBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the id whose lookup returned
    // null.
    int id;
    // The labeled block serves as a single exit. Every null check breaks out to the throw below,
    // and only a run that finds all views reaches the return inside.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several views are
      // missing the error names only the earliest one. findChildViewById searches below rootView
      // and returns null when nothing matches.
      id = R.id.clLeft;
      // The result type is inferred from the variable, so a view that has this id but a different
      // class throws ClassCastException on assignment instead of the missing-view error.
      ConstraintLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.clRight;
      ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.clSingle;
      ConstraintLayout singleLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleLayout == null) {
        break missingId;
      }

      id = R.id.groupEarn;
      Group earnGroup = ViewBindings.findChildViewById(rootView, id);
      if (earnGroup == null) {
        break missingId;
      }

      id = R.id.ivCurrency;
      AppCompatImageView currencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (currencyIcon == null) {
        break missingId;
      }

      id = R.id.ivFlexibleSavingArrow;
      AppCompatImageView flexibleSavingArrow = ViewBindings.findChildViewById(rootView, id);
      if (flexibleSavingArrow == null) {
        break missingId;
      }

      id = R.id.llAvailable;
      LinearLayout availableLayout = ViewBindings.findChildViewById(rootView, id);
      if (availableLayout == null) {
        break missingId;
      }

      id = R.id.llTotalYield;
      LinearLayout totalYieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalYieldLayout == null) {
        break missingId;
      }

      id = R.id.mBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.mBarrierBottomOfEarn;
      Barrier earnBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (earnBottomBarrier == null) {
        break missingId;
      }

      // Custom widget types are matched in the same way, so any change to HeaderBar's class in the
      // layout must be reflected in the field type.
      id = R.id.mHeaderBar;
      HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progressEarn;
      RingProgressBar earnProgress = ViewBindings.findChildViewById(rootView, id);
      if (earnProgress == null) {
        break missingId;
      }

      id = R.id.progressFunding;
      RingProgressBar fundingProgress = ViewBindings.findChildViewById(rootView, id);
      if (fundingProgress == null) {
        break missingId;
      }

      id = R.id.progressSingleFunding;
      RingProgressBar singleFundingProgress = ViewBindings.findChildViewById(rootView, id);
      if (singleFundingProgress == null) {
        break missingId;
      }

      // The text view lookups start here and follow the same id-to-field naming as the field
      // declarations.
      id = R.id.tvAllocation;
      AppCompatTextView allocationText = ViewBindings.findChildViewById(rootView, id);
      if (allocationText == null) {
        break missingId;
      }

      id = R.id.tvAvailableConvertedUSD;
      AppCompatTextView availableConvertedUsdText = ViewBindings.findChildViewById(rootView, id);
      if (availableConvertedUsdText == null) {
        break missingId;
      }

      id = R.id.tvAvailableTitle;
      AppCompatTextView availableTitleText = ViewBindings.findChildViewById(rootView, id);
      if (availableTitleText == null) {
        break missingId;
      }

      id = R.id.tvAvailableValue;
      AppCompatTextView availableValueText = ViewBindings.findChildViewById(rootView, id);
      if (availableValueText == null) {
        break missingId;
      }

      id = R.id.tvConvertedUSD;
      AppCompatTextView convertedUsdText = ViewBindings.findChildViewById(rootView, id);
      if (convertedUsdText == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      AppCompatTextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.tvDeposit;
      AppCompatTextView depositText = ViewBindings.findChildViewById(rootView, id);
      if (depositText == null) {
        break missingId;
      }

      id = R.id.tvEarn;
      AppCompatTextView earnText = ViewBindings.findChildViewById(rootView, id);
      if (earnText == null) {
        break missingId;
      }

      id = R.id.tvEarnConvertedUSD;
      AppCompatTextView earnConvertedUsdText = ViewBindings.findChildViewById(rootView, id);
      if (earnConvertedUsdText == null) {
        break missingId;
      }

      id = R.id.tvEarnTitle;
      AppCompatTextView earnTitleText = ViewBindings.findChildViewById(rootView, id);
      if (earnTitleText == null) {
        break missingId;
      }

      id = R.id.tvEarnValue;
      AppCompatTextView earnValueText = ViewBindings.findChildViewById(rootView, id);
      if (earnValueText == null) {
        break missingId;
      }

      id = R.id.tvEstTitle;
      AppCompatTextView estTitleText = ViewBindings.findChildViewById(rootView, id);
      if (estTitleText == null) {
        break missingId;
      }

      id = R.id.tvFlexibleSaving;
      AppCompatTextView flexibleSavingText = ViewBindings.findChildViewById(rootView, id);
      if (flexibleSavingText == null) {
        break missingId;
      }

      id = R.id.tvFundingConvertedUSD;
      AppCompatTextView fundingConvertedUsdText = ViewBindings.findChildViewById(rootView, id);
      if (fundingConvertedUsdText == null) {
        break missingId;
      }

      id = R.id.tvFundingTitle;
      AppCompatTextView fundingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (fundingTitleText == null) {
        break missingId;
      }

      id = R.id.tvFundingValue;
      AppCompatTextView fundingValueText = ViewBindings.findChildViewById(rootView, id);
      if (fundingValueText == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      AppCompatTextView historyText = ViewBindings.findChildViewById(rootView, id);
      if (historyText == null) {
        break missingId;
      }

      id = R.id.tvSingleFundingConvertedUSD;
      AppCompatTextView singleFundingConvertedUsdText =
          ViewBindings.findChildViewById(rootView, id);
      if (singleFundingConvertedUsdText == null) {
        break missingId;
      }

      id = R.id.tvSingleFundingTitle;
      AppCompatTextView singleFundingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (singleFundingTitleText == null) {
        break missingId;
      }

      id = R.id.tvSingleFundingValue;
      AppCompatTextView singleFundingValueText = ViewBindings.findChildViewById(rootView, id);
      if (singleFundingValueText == null) {
        break missingId;
      }

      id = R.id.tvTotalValue;
      AppCompatTextView totalValueText = ViewBindings.findChildViewById(rootView, id);
      if (totalValueText == null) {
        break missingId;
      }

      id = R.id.tvTotalYieldConvertedUSD;
      AppCompatTextView totalYieldConvertedUsdText = ViewBindings.findChildViewById(rootView, id);
      if (totalYieldConvertedUsdText == null) {
        break missingId;
      }

      id = R.id.tvTotalYieldTitle;
      AppCompatTextView totalYieldTitleText = ViewBindings.findChildViewById(rootView, id);
      if (totalYieldTitleText == null) {
        break missingId;
      }

      id = R.id.tvTotalYieldValue;
      AppCompatTextView totalYieldValueText = ViewBindings.findChildViewById(rootView, id);
      if (totalYieldValueText == null) {
        break missingId;
      }

      id = R.id.tvViewMore;
      AppCompatTextView viewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreText == null) {
        break missingId;
      }

      id = R.id.tvWithdraw;
      AppCompatTextView withdrawText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawText == null) {
        break missingId;
      }

      // The last three lookups need only a View, so they accept a view of any class that carries
      // these ids.
      id = R.id.viewEarn;
      View earnView = ViewBindings.findChildViewById(rootView, id);
      if (earnView == null) {
        break missingId;
      }

      id = R.id.viewMiddle;
      View middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      // Last check: passing it means every local variable above is non-null.
      id = R.id.viewSplit;
      View splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      // The cast of rootView is the only check made on the root itself. The arguments follow the
      // constructor's order exactly, and because many of them share a type, swapping two would
      // still compile and bind views to the wrong fields.
      return new WalletCurrencyDetailBinding((LinearLayout) rootView, leftLayout, rightLayout,
          singleLayout, earnGroup, currencyIcon, flexibleSavingArrow, availableLayout,
          totalYieldLayout, barrier, earnBottomBarrier, headerBar, recyclerView, earnProgress,
          fundingProgress, singleFundingProgress, allocationText, availableConvertedUsdText,
          availableTitleText, availableValueText, convertedUsdText, currencyText, depositText,
          earnText, earnConvertedUsdText, earnTitleText, earnValueText, estTitleText,
          flexibleSavingText, fundingConvertedUsdText, fundingTitleText, fundingValueText,
          historyText, singleFundingConvertedUsdText, singleFundingTitleText,
          singleFundingValueText, totalValueText, totalYieldConvertedUsdText, totalYieldTitleText,
          totalYieldValueText, viewMoreText, withdrawText, earnView, middleView, splitView);
    }
    // getResourceName turns the id into package:id/name form. For example, if only clSingle is
    // missing, id equals R.id.clSingle here and the message ends in id/clSingle. An id with no
    // resource name makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, because a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
