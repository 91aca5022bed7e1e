package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding of R.layout.fragment_open_lv1_acco_conf: the views its screen's code touches. */
public final class OpenLv1AccoConfBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView ivPlatformTip;

  @NonNull
  public final RecyclerView rvPlatform;

  @NonNull
  public final TextView tvMt4Tip;

  @NonNull
  public final ImageView ivGlossary;

  @NonNull
  public final RecyclerView rvAccountType;

  @NonNull
  public final RecyclerView rvCurrency;

  @NonNull
  public final LinearLayout layoutWallet;

  @NonNull
  public final TextView tvNext;

  private OpenLv1AccoConfBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivPlatformTip, @NonNull RecyclerView rvPlatform, @NonNull TextView tvMt4Tip, @NonNull ImageView ivGlossary, @NonNull RecyclerView rvAccountType, @NonNull RecyclerView rvCurrency, @NonNull LinearLayout layoutWallet, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ivPlatformTip = ivPlatformTip;
    this.rvPlatform = rvPlatform;
    this.tvMt4Tip = tvMt4Tip;
    this.ivGlossary = ivGlossary;
    this.rvAccountType = rvAccountType;
    this.rvCurrency = rvCurrency;
    this.layoutWallet = layoutWallet;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenLv1AccoConfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenLv1AccoConfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_open_lv1_acco_conf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenLv1AccoConfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPlatformTip;
      ImageView ivPlatformTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlatformTip == null) {
        break missingId;
      }
      id = R.id.rvPlatform;
      RecyclerView rvPlatform = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPlatform == null) {
        break missingId;
      }
      id = R.id.tvMt4Tip;
      TextView tvMt4Tip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMt4Tip == null) {
        break missingId;
      }
      id = R.id.ivGlossary;
      ImageView ivGlossary = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGlossary == null) {
        break missingId;
      }
      id = R.id.rvAccountType;
      RecyclerView rvAccountType = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAccountType == null) {
        break missingId;
      }
      id = R.id.rvCurrency;
      RecyclerView rvCurrency = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCurrency == null) {
        break missingId;
      }
      id = R.id.layoutWallet;
      LinearLayout layoutWallet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutWallet == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      return new OpenLv1AccoConfBinding((NestedScrollView) rootView, ivPlatformTip, rvPlatform, tvMt4Tip, ivGlossary, rvAccountType, rvCurrency, layoutWallet, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
