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
import cn.com.torrovo.skeleton.SkeletonView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of R.layout.activity_account_manager: the views its screen's code touches. */
public final class AccountManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTopClose;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView tvHiName;

  @NonNull
  public final SkeletonView skeletonLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout openGuideLayout;

  @NonNull
  public final TextView tvGuideTitle;

  @NonNull
  public final TextView tvGuideContent;

  @NonNull
  public final TextView tvGuideButton;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final LinearLayout appraisalLayout;

  @NonNull
  public final TextView tvNewLiveAccount;

  @NonNull
  public final TextView tvLinkYourAccount;

  @NonNull
  public final TextView tvOpenDemoAccount;

  @NonNull
  public final LinearLayout accountListLayout;

  @NonNull
  public final LinearLayout liveHeader;

  @NonNull
  public final RecyclerView rvLive;

  @NonNull
  public final TextView tvDemoTitle;

  @NonNull
  public final RecyclerView rvDemo;

  @NonNull
  public final TextView tvCopyTradingTitle;

  @NonNull
  public final RecyclerView rvCopyTrading;

  @NonNull
  public final ViewStub vsRetry;

  @NonNull
  public final View roundedView;

  private AccountManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopClose, @NonNull LinearLayout layoutTitle, @NonNull TextView tvHiName, @NonNull SkeletonView skeletonLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout contentLayout, @NonNull LinearLayout openGuideLayout, @NonNull TextView tvGuideTitle, @NonNull TextView tvGuideContent, @NonNull TextView tvGuideButton, @NonNull TextView tvStart, @NonNull LinearLayout appraisalLayout, @NonNull TextView tvNewLiveAccount, @NonNull TextView tvLinkYourAccount, @NonNull TextView tvOpenDemoAccount, @NonNull LinearLayout accountListLayout, @NonNull LinearLayout liveHeader, @NonNull RecyclerView rvLive, @NonNull TextView tvDemoTitle, @NonNull RecyclerView rvDemo, @NonNull TextView tvCopyTradingTitle, @NonNull RecyclerView rvCopyTrading, @NonNull ViewStub vsRetry, @NonNull View roundedView) {
    this.rootView = rootView;
    this.ivTopClose = ivTopClose;
    this.layoutTitle = layoutTitle;
    this.tvHiName = tvHiName;
    this.skeletonLayout = skeletonLayout;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
    this.openGuideLayout = openGuideLayout;
    this.tvGuideTitle = tvGuideTitle;
    this.tvGuideContent = tvGuideContent;
    this.tvGuideButton = tvGuideButton;
    this.tvStart = tvStart;
    this.appraisalLayout = appraisalLayout;
    this.tvNewLiveAccount = tvNewLiveAccount;
    this.tvLinkYourAccount = tvLinkYourAccount;
    this.tvOpenDemoAccount = tvOpenDemoAccount;
    this.accountListLayout = accountListLayout;
    this.liveHeader = liveHeader;
    this.rvLive = rvLive;
    this.tvDemoTitle = tvDemoTitle;
    this.rvDemo = rvDemo;
    this.tvCopyTradingTitle = tvCopyTradingTitle;
    this.rvCopyTrading = rvCopyTrading;
    this.vsRetry = vsRetry;
    this.roundedView = roundedView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivTopClose;
      ImageView ivTopClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopClose == null) {
        break missingId;
      }
      id = R.id.layoutTitle;
      LinearLayout layoutTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      id = R.id.tvHiName;
      TextView tvHiName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHiName == null) {
        break missingId;
      }
      id = R.id.skeletonLayout;
      SkeletonView skeletonLayout = (SkeletonView) ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.openGuideLayout;
      LinearLayout openGuideLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (openGuideLayout == null) {
        break missingId;
      }
      id = R.id.tvGuideTitle;
      TextView tvGuideTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }
      id = R.id.tvGuideContent;
      TextView tvGuideContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }
      id = R.id.tvGuideButton;
      TextView tvGuideButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideButton == null) {
        break missingId;
      }
      id = R.id.tvStart;
      TextView tvStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }
      id = R.id.appraisalLayout;
      LinearLayout appraisalLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (appraisalLayout == null) {
        break missingId;
      }
      id = R.id.tvNewLiveAccount;
      TextView tvNewLiveAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNewLiveAccount == null) {
        break missingId;
      }
      id = R.id.tvLinkYourAccount;
      TextView tvLinkYourAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLinkYourAccount == null) {
        break missingId;
      }
      id = R.id.tvOpenDemoAccount;
      TextView tvOpenDemoAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenDemoAccount == null) {
        break missingId;
      }
      id = R.id.accountListLayout;
      LinearLayout accountListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountListLayout == null) {
        break missingId;
      }
      id = R.id.liveHeader;
      LinearLayout liveHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveHeader == null) {
        break missingId;
      }
      id = R.id.rvLive;
      RecyclerView rvLive = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLive == null) {
        break missingId;
      }
      id = R.id.tvDemoTitle;
      TextView tvDemoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDemoTitle == null) {
        break missingId;
      }
      id = R.id.rvDemo;
      RecyclerView rvDemo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDemo == null) {
        break missingId;
      }
      id = R.id.tvCopyTradingTitle;
      TextView tvCopyTradingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyTradingTitle == null) {
        break missingId;
      }
      id = R.id.rvCopyTrading;
      RecyclerView rvCopyTrading = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCopyTrading == null) {
        break missingId;
      }
      id = R.id.vsRetry;
      ViewStub vsRetry = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsRetry == null) {
        break missingId;
      }
      id = R.id.roundedView;
      View roundedView = (View) ViewBindings.findChildViewById(rootView, id);
      if (roundedView == null) {
        break missingId;
      }
      return new AccountManagerBinding((LinearLayout) rootView, ivTopClose, layoutTitle, tvHiName, skeletonLayout, refreshLayout, contentLayout, openGuideLayout, tvGuideTitle, tvGuideContent, tvGuideButton, tvStart, appraisalLayout, tvNewLiveAccount, tvLinkYourAccount, tvOpenDemoAccount, accountListLayout, liveHeader, rvLive, tvDemoTitle, rvDemo, tvCopyTradingTitle, rvCopyTrading, vsRetry, roundedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
