package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;
import cn.com.torrovo.widget.SwitchButton;

/**
 * Holds the views of activity_st_create_and_edit_strategy that the code touches.
 */
public final class ActivityStCreateAndEditStrategyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoReviewLayout;

  @NonNull
  public final TextView copierReviewHint;

  @NonNull
  public final LinearLayout draftStrategyLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout openStrategyLayout;

  @NonNull
  public final TextView saveDraftButton;

  @NonNull
  public final SwitchButton sbCopierReview;

  @NonNull
  public final TextView sourceAccountHint;

  @NonNull
  public final TextView strategyOffersHint;

  @NonNull
  public final LinearLayout strategyOffersLayout;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final TextView tvAutoReview;

  @NonNull
  public final TextView tvAutoReviewDesc;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPaymentAccount;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvSourceAccount;

  @NonNull
  public final TextView tvStrategyName;

  @NonNull
  public final TextView tvStrategyNo;

  @NonNull
  public final TextView tvUpdate;

  private ActivityStCreateAndEditStrategyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout autoReviewLayout, @NonNull TextView copierReviewHint, @NonNull LinearLayout draftStrategyLayout, @NonNull ImageView ivAvatar, @NonNull LinearLayout openStrategyLayout, @NonNull TextView saveDraftButton, @NonNull SwitchButton sbCopierReview, @NonNull TextView sourceAccountHint, @NonNull TextView strategyOffersHint, @NonNull LinearLayout strategyOffersLayout, @NonNull TextView submitButton, @NonNull HeaderBar titleBar, @NonNull TextView tvAutoReview, @NonNull TextView tvAutoReviewDesc, @NonNull TextView tvDescription, @NonNull TextView tvPaymentAccount, @NonNull TextView tvPublish, @NonNull TextView tvSourceAccount, @NonNull TextView tvStrategyName, @NonNull TextView tvStrategyNo, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.autoReviewLayout = autoReviewLayout;
    this.copierReviewHint = copierReviewHint;
    this.draftStrategyLayout = draftStrategyLayout;
    this.ivAvatar = ivAvatar;
    this.openStrategyLayout = openStrategyLayout;
    this.saveDraftButton = saveDraftButton;
    this.sbCopierReview = sbCopierReview;
    this.sourceAccountHint = sourceAccountHint;
    this.strategyOffersHint = strategyOffersHint;
    this.strategyOffersLayout = strategyOffersLayout;
    this.submitButton = submitButton;
    this.titleBar = titleBar;
    this.tvAutoReview = tvAutoReview;
    this.tvAutoReviewDesc = tvAutoReviewDesc;
    this.tvDescription = tvDescription;
    this.tvPaymentAccount = tvPaymentAccount;
    this.tvPublish = tvPublish;
    this.tvSourceAccount = tvSourceAccount;
    this.tvStrategyName = tvStrategyName;
    this.tvStrategyNo = tvStrategyNo;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStCreateAndEditStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStCreateAndEditStrategyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_st_create_and_edit_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStCreateAndEditStrategyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.autoReviewLayout;
      LinearLayout autoReviewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (autoReviewLayout == null) {
        break missingId;
      }
      id = R.id.copierReviewHint;
      TextView copierReviewHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copierReviewHint == null) {
        break missingId;
      }
      id = R.id.draftStrategyLayout;
      LinearLayout draftStrategyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (draftStrategyLayout == null) {
        break missingId;
      }
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.openStrategyLayout;
      LinearLayout openStrategyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (openStrategyLayout == null) {
        break missingId;
      }
      id = R.id.saveDraftButton;
      TextView saveDraftButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveDraftButton == null) {
        break missingId;
      }
      id = R.id.sbCopierReview;
      SwitchButton sbCopierReview = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (sbCopierReview == null) {
        break missingId;
      }
      id = R.id.sourceAccountHint;
      TextView sourceAccountHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourceAccountHint == null) {
        break missingId;
      }
      id = R.id.strategyOffersHint;
      TextView strategyOffersHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (strategyOffersHint == null) {
        break missingId;
      }
      id = R.id.strategyOffersLayout;
      LinearLayout strategyOffersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (strategyOffersLayout == null) {
        break missingId;
      }
      id = R.id.submitButton;
      TextView submitButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.titleBar;
      HeaderBar titleBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.tvAutoReview;
      TextView tvAutoReview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAutoReview == null) {
        break missingId;
      }
      id = R.id.tvAutoReviewDesc;
      TextView tvAutoReviewDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAutoReviewDesc == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.tvPaymentAccount;
      TextView tvPaymentAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAccount == null) {
        break missingId;
      }
      id = R.id.tvPublish;
      TextView tvPublish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }
      id = R.id.tvSourceAccount;
      TextView tvSourceAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSourceAccount == null) {
        break missingId;
      }
      id = R.id.tvStrategyName;
      TextView tvStrategyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyName == null) {
        break missingId;
      }
      id = R.id.tvStrategyNo;
      TextView tvStrategyNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyNo == null) {
        break missingId;
      }
      id = R.id.tvUpdate;
      TextView tvUpdate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }
      return new ActivityStCreateAndEditStrategyBinding((LinearLayout) rootView, autoReviewLayout, copierReviewHint, draftStrategyLayout, ivAvatar, openStrategyLayout, saveDraftButton, sbCopierReview, sourceAccountHint, strategyOffersHint, strategyOffersLayout, submitButton, titleBar, tvAutoReview, tvAutoReviewDesc, tvDescription, tvPaymentAccount, tvPublish, tvSourceAccount, tvStrategyName, tvStrategyNo, tvUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
