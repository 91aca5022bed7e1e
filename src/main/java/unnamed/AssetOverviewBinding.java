/*
 * Holds direct references to the child views of an asset overview layout, looked up once from an
 * already inflated root view. The static bind method finds each required child by its resource ID
 * in a fixed order, and the constructor stores them in public final fields so callers never search
 * the tree again. If any child is absent, bind stops at the first missing ID and throws a
 * NullPointerException naming that ID's resource name, so a partly filled binding is never
 * returned.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;

import cn.com.torrovo.R;

public final class AssetOverviewBinding implements ViewBinding {
  /**
   * The same root view passed to bind; getRoot returns it unchanged.
   */
  public final View rootView;

  public final Barrier barrierBottom;

  public final AppCompatImageView ivArrow;

  public final AppCompatImageView ivBalanceVisible;

  public final AppCompatImageView ivCurrencyType;

  public final AppCompatTextView tvCryptoTotalValue;

  public final AppCompatTextView tvFiatTotalValue;

  public final AppCompatTextView tvTotalValueApproximatelyEqualSign;

  public final AppCompatTextView tvTotalValueTitle;

  /**
   * Kept as a plain View with no cast, unlike the widget-typed fields above.
   */
  public final View viewArrowTouchDelegate;

  public AssetOverviewBinding(View rootView,
      Barrier barrierBottom, AppCompatImageView ivArrow,
      AppCompatImageView ivBalanceVisible, AppCompatImageView ivCurrencyType,
      AppCompatTextView tvCryptoTotalValue, AppCompatTextView tvFiatTotalValue,
      AppCompatTextView tvTotalValueApproximatelyEqualSign,
      AppCompatTextView tvTotalValueTitle, View viewArrowTouchDelegate) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.ivArrow = ivArrow;
    this.ivBalanceVisible = ivBalanceVisible;
    this.ivCurrencyType = ivCurrencyType;
    this.tvCryptoTotalValue = tvCryptoTotalValue;
    this.tvFiatTotalValue = tvFiatTotalValue;
    this.tvTotalValueApproximatelyEqualSign = tvTotalValueApproximatelyEqualSign;
    this.tvTotalValueTitle = tvTotalValueTitle;
    this.viewArrowTouchDelegate = viewArrowTouchDelegate;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetOverviewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step so that, after a break, the error message names
    // exactly the view that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block; only a complete set of non-null views
    // reaches the return inside it.
    missingId: {
      // The barrier field is filled from the barrierBottomOfAssetOverview ID, whose name differs
      // from the field's.
      id = R.id.barrierBottomOfAssetOverview;
      Barrier barrierBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBalanceVisible;
      AppCompatImageView ivBalanceVisible = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBalanceVisible == null) {
        break missingId;
      }

      id = R.id.ivCurrencyType;
      AppCompatImageView ivCurrencyType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCurrencyType == null) {
        break missingId;
      }

      id = R.id.tvCryptoTotalValue;
      AppCompatTextView tvCryptoTotalValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCryptoTotalValue == null) {
        break missingId;
      }

      // This ID uses underscores, unlike the other IDs looked up here.
      id = R.id.tv_fiat_total_value;
      AppCompatTextView tvFiatTotalValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFiatTotalValue == null) {
        break missingId;
      }

      id = R.id.tvTotalValueApproximatelyEqualSign;
      AppCompatTextView tvTotalValueApproximatelyEqualSign = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValueApproximatelyEqualSign == null) {
        break missingId;
      }

      id = R.id.tvTotalValueTitle;
      AppCompatTextView tvTotalValueTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValueTitle == null) {
        break missingId;
      }

      id = R.id.viewArrowTouchDelegate;
      View viewArrowTouchDelegate = ViewBindings.findChildViewById(rootView, id);
      if (viewArrowTouchDelegate == null) {
        break missingId;
      }

      return new AssetOverviewBinding(rootView, barrierBottom, ivArrow, ivBalanceVisible,
          ivCurrencyType, tvCryptoTotalValue, tvFiatTotalValue, tvTotalValueApproximatelyEqualSign,
          tvTotalValueTitle, viewArrowTouchDelegate);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
