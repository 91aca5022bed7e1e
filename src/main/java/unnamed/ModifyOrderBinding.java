package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of R.layout.activity_st_modify_order: the views the copy's pending-order change screen touches. */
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
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final IncludeStModifyInfoBinding layoutInfo;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final BidAskPriceView priceView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final IncludeStModifyInputBinding layoutInput;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final IncludeStAtPriceBinding layoutAtPrice;

  @NonNull
  public final IncludeStTakeProfitStopLossBinding layoutTakeStop;

  @NonNull
  public final TextView tvRequiredMarginTitle;

  @NonNull
  public final TextView tvRequiredMargin;

  @NonNull
  public final TextView tvFreeMargin;

  @NonNull
  public final TextView tvMarginLevel;

  @NonNull
  public final TextView tvNext;

  protected ModifyOrderBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvHeader, @NonNull TextView tvSymbol, @NonNull TextView tvOrderType, @NonNull TextView tvOrderNumber, @NonNull IncludeStModifyInfoBinding layoutInfo, @NonNull TextView tvCurrentPrice, @NonNull BidAskPriceView priceView, @NonNull TextView tvAction, @NonNull IncludeStModifyInputBinding layoutInput, @NonNull TextView tvVolume, @NonNull IncludeStAtPriceBinding layoutAtPrice, @NonNull IncludeStTakeProfitStopLossBinding layoutTakeStop, @NonNull TextView tvRequiredMarginTitle, @NonNull TextView tvRequiredMargin, @NonNull TextView tvFreeMargin, @NonNull TextView tvMarginLevel, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tvHeader = tvHeader;
    this.tvSymbol = tvSymbol;
    this.tvOrderType = tvOrderType;
    this.tvOrderNumber = tvOrderNumber;
    this.layoutInfo = layoutInfo;
    this.tvCurrentPrice = tvCurrentPrice;
    this.priceView = priceView;
    this.tvAction = tvAction;
    this.layoutInput = layoutInput;
    this.tvVolume = tvVolume;
    this.layoutAtPrice = layoutAtPrice;
    this.layoutTakeStop = layoutTakeStop;
    this.tvRequiredMarginTitle = tvRequiredMarginTitle;
    this.tvRequiredMargin = tvRequiredMargin;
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

      id = R.id.tvOrderType;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      View layoutInfo_root = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo_root == null) {
        break missingId;
      }
      IncludeStModifyInfoBinding layoutInfo = IncludeStModifyInfoBinding.bind(layoutInfo_root);

      id = R.id.tvCurrentPrice;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.priceView;
      BidAskPriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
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

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.layoutAtPrice;
      View layoutAtPrice_root = ViewBindings.findChildViewById(rootView, id);
      if (layoutAtPrice_root == null) {
        break missingId;
      }
      IncludeStAtPriceBinding layoutAtPrice = IncludeStAtPriceBinding.bind(layoutAtPrice_root);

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

      return new ModifyOrderBinding((LinearLayout) rootView, refreshLayout, tvHeader, tvSymbol, tvOrderType, tvOrderNumber, layoutInfo, tvCurrentPrice, priceView, tvAction, layoutInput, tvVolume, layoutAtPrice, layoutTakeStop, tvRequiredMarginTitle, tvRequiredMargin, tvFreeMargin, tvMarginLevel, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
