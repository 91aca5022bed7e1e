package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of R.layout.activity_st_modify_order, the layout of both pending-order change screens: the copy's
 * StModifyOrderActivity and the older ModifyOrderActivity. It holds the views that either screen touches.
 */
public class ModifyOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final IncludeStModifyInfoBinding layoutInfo;

  @NonNull
  public final ModifyOrderAccentRowBinding accentRow;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final BidAskPriceView priceView;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final IncludeStModifyInputBinding layoutInput;

  @NonNull
  public final TextView tvAccentPrimary;

  @NonNull
  public final IncludeStAtPriceBinding layoutAtPrice;

  @NonNull
  public final LinearLayout layoutStopLimitPrice;

  @NonNull
  public final TextView tvAccentSecondary;

  @NonNull
  public final ImageView ivStopLimitPriceDown;

  @NonNull
  public final EditText etStopLimitPrice;

  @NonNull
  public final ImageView ivStopLimitPriceUp;

  @NonNull
  public final TextView tvStopLimitPriceRange;

  @NonNull
  public final TextView tvStopLimitPriceStart;

  @NonNull
  public final TextView tvStopLimitPriceCenter;

  @NonNull
  public final TextView tvStopLimitPriceEnd;

  @NonNull
  public final IncludeStTakeProfitStopLossBinding layoutTakeStop;

  /** The older screen's name for the same take-profit and stop-loss panel ({@link #layoutTakeStop}). */
  @NonNull
  public final IncludeStTakeProfitStopLossBinding layoutTakeProfitStopLoss;

  @NonNull
  public final TextView tvRequiredMarginTitle;

  @NonNull
  public final TextView tvRequiredMargin;

  @NonNull
  public final ModifyOrderAccentGroupBinding accentGroup;

  @NonNull
  public final TextView tvFreeMargin;

  @NonNull
  public final TextView tvMarginLevel;

  @NonNull
  public final TextView tvNext;

  protected ModifyOrderBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvHeader, @NonNull TextView tvSymbol, @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderType, @NonNull IncludeStModifyInfoBinding layoutInfo, @NonNull ModifyOrderAccentRowBinding accentRow, @NonNull TextView tvVolume, @NonNull BidAskPriceView priceView, @NonNull TextView tvCurrentPrice, @NonNull TextView tvAction, @NonNull IncludeStModifyInputBinding layoutInput, @NonNull TextView tvAccentPrimary, @NonNull IncludeStAtPriceBinding layoutAtPrice, @NonNull LinearLayout layoutStopLimitPrice, @NonNull TextView tvAccentSecondary, @NonNull ImageView ivStopLimitPriceDown, @NonNull EditText etStopLimitPrice, @NonNull ImageView ivStopLimitPriceUp, @NonNull TextView tvStopLimitPriceRange, @NonNull TextView tvStopLimitPriceStart, @NonNull TextView tvStopLimitPriceCenter, @NonNull TextView tvStopLimitPriceEnd, @NonNull IncludeStTakeProfitStopLossBinding layoutTakeStop, @NonNull TextView tvRequiredMarginTitle, @NonNull TextView tvRequiredMargin, @NonNull ModifyOrderAccentGroupBinding accentGroup, @NonNull TextView tvFreeMargin, @NonNull TextView tvMarginLevel, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tvHeader = tvHeader;
    this.tvSymbol = tvSymbol;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderType = tvOrderType;
    this.layoutInfo = layoutInfo;
    this.accentRow = accentRow;
    this.tvVolume = tvVolume;
    this.priceView = priceView;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvAction = tvAction;
    this.layoutInput = layoutInput;
    this.tvAccentPrimary = tvAccentPrimary;
    this.layoutAtPrice = layoutAtPrice;
    this.layoutStopLimitPrice = layoutStopLimitPrice;
    this.tvAccentSecondary = tvAccentSecondary;
    this.ivStopLimitPriceDown = ivStopLimitPriceDown;
    this.etStopLimitPrice = etStopLimitPrice;
    this.ivStopLimitPriceUp = ivStopLimitPriceUp;
    this.tvStopLimitPriceRange = tvStopLimitPriceRange;
    this.tvStopLimitPriceStart = tvStopLimitPriceStart;
    this.tvStopLimitPriceCenter = tvStopLimitPriceCenter;
    this.tvStopLimitPriceEnd = tvStopLimitPriceEnd;
    this.layoutTakeStop = layoutTakeStop;
    this.layoutTakeProfitStopLoss = layoutTakeStop;
    this.tvRequiredMarginTitle = tvRequiredMarginTitle;
    this.tvRequiredMargin = tvRequiredMargin;
    this.accentGroup = accentGroup;
    this.tvFreeMargin = tvFreeMargin;
    this.tvMarginLevel = tvMarginLevel;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_st_modify_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvSymbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderType;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      View layoutInfo_root = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo_root == null) {
        break missingId;
      }
      IncludeStModifyInfoBinding layoutInfo = IncludeStModifyInfoBinding.bind(layoutInfo_root);

      id = R.id.accentRow;
      View accentRow_root = ViewBindings.findChildViewById(rootView, id);
      if (accentRow_root == null) {
        break missingId;
      }
      ModifyOrderAccentRowBinding accentRow = ModifyOrderAccentRowBinding.bind(accentRow_root);

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.priceView;
      BidAskPriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      View layoutInput_root = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput_root == null) {
        break missingId;
      }
      IncludeStModifyInputBinding layoutInput = IncludeStModifyInputBinding.bind(layoutInput_root);

      id = R.id.tvAccentPrimary;
      TextView tvAccentPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvAccentPrimary == null) {
        break missingId;
      }

      id = R.id.layoutAtPrice;
      View layoutAtPrice_root = ViewBindings.findChildViewById(rootView, id);
      if (layoutAtPrice_root == null) {
        break missingId;
      }
      IncludeStAtPriceBinding layoutAtPrice = IncludeStAtPriceBinding.bind(layoutAtPrice_root);

      id = R.id.layoutStopLimitPrice;
      LinearLayout layoutStopLimitPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutStopLimitPrice == null) {
        break missingId;
      }

      id = R.id.tvAccentSecondary;
      TextView tvAccentSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvAccentSecondary == null) {
        break missingId;
      }

      id = R.id.ivStopLimitPriceDown;
      ImageView ivStopLimitPriceDown = ViewBindings.findChildViewById(rootView, id);
      if (ivStopLimitPriceDown == null) {
        break missingId;
      }

      id = R.id.etStopLimitPrice;
      EditText etStopLimitPrice = ViewBindings.findChildViewById(rootView, id);
      if (etStopLimitPrice == null) {
        break missingId;
      }

      id = R.id.ivStopLimitPriceUp;
      ImageView ivStopLimitPriceUp = ViewBindings.findChildViewById(rootView, id);
      if (ivStopLimitPriceUp == null) {
        break missingId;
      }

      id = R.id.tvStopLimitPriceRange;
      TextView tvStopLimitPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLimitPriceRange == null) {
        break missingId;
      }

      id = R.id.tvStopLimitPriceStart;
      TextView tvStopLimitPriceStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLimitPriceStart == null) {
        break missingId;
      }

      id = R.id.tvStopLimitPriceCenter;
      TextView tvStopLimitPriceCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLimitPriceCenter == null) {
        break missingId;
      }

      id = R.id.tvStopLimitPriceEnd;
      TextView tvStopLimitPriceEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLimitPriceEnd == null) {
        break missingId;
      }

      id = R.id.layoutTakeStop;
      View layoutTakeStop_root = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakeStop_root == null) {
        break missingId;
      }
      IncludeStTakeProfitStopLossBinding layoutTakeStop = IncludeStTakeProfitStopLossBinding.bind(layoutTakeStop_root);

      id = R.id.tvRequiredMarginTitle;
      TextView tvRequiredMarginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredMarginTitle == null) {
        break missingId;
      }

      id = R.id.tvRequiredMargin;
      TextView tvRequiredMargin = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredMargin == null) {
        break missingId;
      }

      id = R.id.accentGroup;
      View accentGroup_root = ViewBindings.findChildViewById(rootView, id);
      if (accentGroup_root == null) {
        break missingId;
      }
      ModifyOrderAccentGroupBinding accentGroup = ModifyOrderAccentGroupBinding.bind(accentGroup_root);

      id = R.id.tvFreeMargin;
      TextView tvFreeMargin = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMargin == null) {
        break missingId;
      }

      id = R.id.tvMarginLevel;
      TextView tvMarginLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMarginLevel == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ModifyOrderBinding((LinearLayout) rootView, refreshLayout, tvHeader, tvSymbol, tvOrderNumber, tvOrderType, layoutInfo, accentRow, tvVolume, priceView, tvCurrentPrice, tvAction, layoutInput, tvAccentPrimary, layoutAtPrice, layoutStopLimitPrice, tvAccentSecondary, ivStopLimitPriceDown, etStopLimitPrice, ivStopLimitPriceUp, tvStopLimitPriceRange, tvStopLimitPriceStart, tvStopLimitPriceCenter, tvStopLimitPriceEnd, layoutTakeStop, tvRequiredMarginTitle, tvRequiredMargin, accentGroup, tvFreeMargin, tvMarginLevel, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
