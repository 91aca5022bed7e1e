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
import cn.com.torrovo.widget.HeaderBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_reverse_order (ReverseOrderActivity: the position to close and the opposite one to open) that the code touches.
 */
public final class ActivityReverseOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final IncludeReverseOrderInfoBinding layoutOrderInfo;

  @NonNull
  public final TextView tvNewPositionTitle;

  @NonNull
  public final TextView tvNewSymbol;

  @NonNull
  public final TextView tvNewOrderType;

  @NonNull
  public final TextView tvNewDirection;

  @NonNull
  public final TextView tvNewVolume;

  @NonNull
  public final TextView tvNoticeTitle;

  @NonNull
  public final TextView tvNoticeSubtitle;

  @NonNull
  public final TextView tvNoticeContent;

  @NonNull
  public final TextView tvNext;

  private ActivityReverseOrderBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull SmartRefreshLayout refreshLayout, @NonNull IncludeReverseOrderInfoBinding layoutOrderInfo, @NonNull TextView tvNewPositionTitle, @NonNull TextView tvNewSymbol, @NonNull TextView tvNewOrderType, @NonNull TextView tvNewDirection, @NonNull TextView tvNewVolume, @NonNull TextView tvNoticeTitle, @NonNull TextView tvNoticeSubtitle, @NonNull TextView tvNoticeContent, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.layoutOrderInfo = layoutOrderInfo;
    this.tvNewPositionTitle = tvNewPositionTitle;
    this.tvNewSymbol = tvNewSymbol;
    this.tvNewOrderType = tvNewOrderType;
    this.tvNewDirection = tvNewDirection;
    this.tvNewVolume = tvNewVolume;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvNoticeSubtitle = tvNoticeSubtitle;
    this.tvNoticeContent = tvNoticeContent;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReverseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReverseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reverse_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReverseOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.layoutOrderInfo;
      View layoutOrderInfo_root = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderInfo_root == null) {
        break missingId;
      }
      IncludeReverseOrderInfoBinding layoutOrderInfo = IncludeReverseOrderInfoBinding.bind(layoutOrderInfo_root);

      id = R.id.tvNewPositionTitle;
      TextView tvNewPositionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPositionTitle == null) {
        break missingId;
      }

      id = R.id.tvNewSymbol;
      TextView tvNewSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvNewSymbol == null) {
        break missingId;
      }

      id = R.id.tvNewOrderType;
      TextView tvNewOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvNewOrderType == null) {
        break missingId;
      }

      id = R.id.tvNewDirection;
      TextView tvNewDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvNewDirection == null) {
        break missingId;
      }

      id = R.id.tvNewVolume;
      TextView tvNewVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVolume == null) {
        break missingId;
      }

      id = R.id.tvNoticeTitle;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tvNoticeSubtitle;
      TextView tvNoticeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeSubtitle == null) {
        break missingId;
      }

      id = R.id.tvNoticeContent;
      TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new ActivityReverseOrderBinding((LinearLayout) rootView, titleBar, refreshLayout, layoutOrderInfo, tvNewPositionTitle, tvNewSymbol, tvNewOrderType, tvNewDirection, tvNewVolume, tvNoticeTitle, tvNoticeSubtitle, tvNoticeContent, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
