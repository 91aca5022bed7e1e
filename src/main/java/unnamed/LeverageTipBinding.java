/*
 * View binding for the layout_bottom_leverage_tip layout: it inflates the layout and resolves a
 * RecyclerView, two LinearLayouts, a NestedScrollView and seven text views into final fields. bind
 * looks up the eleven children one by one in a fixed order and stops at the first missing one,
 * throwing a NullPointerException that names it. A binding is built only when all are found. Both
 * inflate overloads funnel into bind, so every binding, however created, has all fields non-null.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

public final class LeverageTipBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView equityLeverageRv;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llExample;

  @NonNull
  public final NestedScrollView svLeverage;

  /**
   * The five description text views are declared alphabetically by their number word, not in
   * numeric order, and the constructor takes them in that same order.
   */
  @NonNull
  public final TextView tvLeverageDescFive;

  @NonNull
  public final TextView tvLeverageDescFour;

  @NonNull
  public final TextView tvLeverageDescOne;

  @NonNull
  public final TextView tvLeverageDescThree;

  @NonNull
  public final TextView tvLeverageDescTwo;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSubTitle;

  public LeverageTipBinding(@NonNull ConstraintLayout rootView,
                            @NonNull RecyclerView equityLeverageRv, @NonNull LinearLayout llCard,
                            @NonNull LinearLayout llExample, @NonNull NestedScrollView svLeverage,
                            @NonNull TextView tvLeverageDescFive, @NonNull TextView tvLeverageDescFour,
                            @NonNull TextView tvLeverageDescOne, @NonNull TextView tvLeverageDescThree,
                            @NonNull TextView tvLeverageDescTwo, @NonNull TextView tvNext,
                            @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.equityLeverageRv = equityLeverageRv;
    this.llCard = llCard;
    this.llExample = llExample;
    this.svLeverage = svLeverage;
    this.tvLeverageDescFive = tvLeverageDescFive;
    this.tvLeverageDescFour = tvLeverageDescFour;
    this.tvLeverageDescOne = tvLeverageDescOne;
    this.tvLeverageDescThree = tvLeverageDescThree;
    this.tvLeverageDescTwo = tvLeverageDescTwo;
    this.tvNext = tvNext;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeverageTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the XML root's layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeverageTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only afterwards; with attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.layout_bottom_leverage_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeverageTipBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure message can name the missing view.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below; success always
    // leaves through the return at the block's end.
    missingId: {
      id = R.id.equityLeverageRv;
      RecyclerView equityLeverageRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (equityLeverageRv == null) {
        break missingId;
      }

      id = R.id.llCard;
      LinearLayout llCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.llExample;
      LinearLayout llExample = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llExample == null) {
        break missingId;
      }

      id = R.id.svLeverage;
      NestedScrollView svLeverage = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svLeverage == null) {
        break missingId;
      }

      id = R.id.tvLeverageDescFive;
      TextView tvLeverageDescFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageDescFive == null) {
        break missingId;
      }

      id = R.id.tvLeverageDescFour;
      TextView tvLeverageDescFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageDescFour == null) {
        break missingId;
      }

      id = R.id.tvLeverageDescOne;
      TextView tvLeverageDescOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageDescOne == null) {
        break missingId;
      }

      id = R.id.tvLeverageDescThree;
      TextView tvLeverageDescThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageDescThree == null) {
        break missingId;
      }

      id = R.id.tvLeverageDescTwo;
      TextView tvLeverageDescTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageDescTwo == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Arguments follow the field order, with the description views passed as five, four, one,
      // three, two. Swapping any of them would still compile, since they share a type.
      return new LeverageTipBinding((ConstraintLayout) rootView, equityLeverageRv, llCard, llExample,
          svLeverage, tvLeverageDescFive, tvLeverageDescFour, tvLeverageDescOne,
          tvLeverageDescThree, tvLeverageDescTwo, tvNext, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the view by resource name. Because the lookups run in a fixed order, only the first
    // absent view is named even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
