/*
 * Holds typed references to the views of the card management layout, so callers can reach them
 * without repeated lookups. inflate builds the tree from R.layout.activity_card_manage, may attach
 * it to a parent, and passes the root to bind. bind looks up each child by resource ID in a fixed
 * order and builds the binding only when every lookup succeeds; otherwise it throws and names the
 * first ID it could not find. The root is cast to ConstraintLayout, so the layout's top-level view
 * must be of that type.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityCardManageBinding implements ViewBinding {
  /**
   * The view that bind was called with, cast to ConstraintLayout; every other field is a
   * descendant of it found by ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCardDescContainer;

  @NonNull
  public final ConstraintLayout flGooglePay;

  /**
   * A ConstraintLayout Group does not lay out children itself but applies visibility to the views
   * it references as a set.
   */
  @NonNull
  public final Group groupGooglePay;

  /**
   * Declared as the Material ShapeableImageView, so the cast in bind needs the layout to declare
   * that class or a subclass.
   */
  @NonNull
  public final ShapeableImageView ivCardCover;

  @NonNull
  public final ImageView ivFreeze;

  @NonNull
  public final ImageView ivGooglePay;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final ImageView ivUpgradeLimit;

  @NonNull
  public final ImageView ivViewDetails;

  @NonNull
  public final LinearLayout llFreezeContainer;

  @NonNull
  public final LinearLayout llUpgradeLimit;

  @NonNull
  public final LinearLayout llViewDetailsContainer;

  /**
   * Custom header widget; bind looks it up under R.id.mHeaderBar, and the m prefix is part of the
   * ID itself.
   */
  @NonNull
  public final HeaderBar mHeaderBar;

  /**
   * Space views take up layout room without drawing anything, yet they are required like any other
   * child, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Space spaceBottomOfPay;

  @NonNull
  public final Space spaceGooglePay;

  @NonNull
  public final Space spaceTopOfPay;

  @NonNull
  public final TextView tvCardCvv;

  @NonNull
  public final TextView tvCardCvvValue;

  @NonNull
  public final TextView tvCardLevel;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvCardNameValue;

  @NonNull
  public final TextView tvCardNum;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCardNumberValue;

  @NonNull
  public final TextView tvExpiryDate;

  @NonNull
  public final TextView tvExpiryDateValue;

  @NonNull
  public final TextView tvFreeze;

  /**
   * Typed as AppCompatTextView rather than TextView, so the cast in bind fails with
   * ClassCastException if the view found under this ID is not an AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView tvGooglePay;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvUpgradeLimit;

  @NonNull
  public final TextView tvViewDetails;

  @NonNull
  public final TextView tvVirtualCard;

  /**
   * Placeholder for content that is inflated on demand; this final field keeps pointing at the
   * stub object even after the stub has been replaced.
   */
  @NonNull
  public final ViewStub vsCardPrompt;

  public ActivityCardManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCardDescContainer, @NonNull ConstraintLayout flGooglePay,
      @NonNull Group groupGooglePay, @NonNull ShapeableImageView ivCardCover,
      @NonNull ImageView ivFreeze, @NonNull ImageView ivGooglePay, @NonNull ImageView ivHeaderBg,
      @NonNull ImageView ivUpgradeLimit, @NonNull ImageView ivViewDetails,
      @NonNull LinearLayout llFreezeContainer, @NonNull LinearLayout llUpgradeLimit,
      @NonNull LinearLayout llViewDetailsContainer, @NonNull HeaderBar mHeaderBar,
      @NonNull Space spaceBottomOfPay, @NonNull Space spaceGooglePay, @NonNull Space spaceTopOfPay,
      @NonNull TextView tvCardCvv, @NonNull TextView tvCardCvvValue, @NonNull TextView tvCardLevel,
      @NonNull TextView tvCardName, @NonNull TextView tvCardNameValue, @NonNull TextView tvCardNum,
      @NonNull TextView tvCardNumber, @NonNull TextView tvCardNumberValue,
      @NonNull TextView tvExpiryDate, @NonNull TextView tvExpiryDateValue, @NonNull TextView tvFreeze,
      @NonNull AppCompatTextView tvGooglePay, @NonNull TextView tvState,
      @NonNull TextView tvUpgradeLimit, @NonNull TextView tvViewDetails,
      @NonNull TextView tvVirtualCard, @NonNull ViewStub vsCardPrompt) {
    this.rootView = rootView;
    this.clCardDescContainer = clCardDescContainer;
    this.flGooglePay = flGooglePay;
    this.groupGooglePay = groupGooglePay;
    this.ivCardCover = ivCardCover;
    this.ivFreeze = ivFreeze;
    this.ivGooglePay = ivGooglePay;
    this.ivHeaderBg = ivHeaderBg;
    this.ivUpgradeLimit = ivUpgradeLimit;
    this.ivViewDetails = ivViewDetails;
    this.llFreezeContainer = llFreezeContainer;
    this.llUpgradeLimit = llUpgradeLimit;
    this.llViewDetailsContainer = llViewDetailsContainer;
    this.mHeaderBar = mHeaderBar;
    this.spaceBottomOfPay = spaceBottomOfPay;
    this.spaceGooglePay = spaceGooglePay;
    this.spaceTopOfPay = spaceTopOfPay;
    this.tvCardCvv = tvCardCvv;
    this.tvCardCvvValue = tvCardCvvValue;
    this.tvCardLevel = tvCardLevel;
    this.tvCardName = tvCardName;
    this.tvCardNameValue = tvCardNameValue;
    this.tvCardNum = tvCardNum;
    this.tvCardNumber = tvCardNumber;
    this.tvCardNumberValue = tvCardNumberValue;
    this.tvExpiryDate = tvExpiryDate;
    this.tvExpiryDateValue = tvExpiryDateValue;
    this.tvFreeze = tvFreeze;
    this.tvGooglePay = tvGooglePay;
    this.tvState = tvState;
    this.tvUpgradeLimit = tvUpgradeLimit;
    this.tvViewDetails = tvViewDetails;
    this.tvVirtualCard = tvVirtualCard;
    this.vsCardPrompt = vsCardPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed here as false, because with true inflate would return the
    // parent rather than the layout root; attaching is done separately below, so root stays the
    // view that bind expects.
    View root = inflater.inflate(R.layout.activity_card_manage, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws NullPointerException; the
      // one-argument overload avoids that by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardManageBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block, so after a break it still holds the ID of the
    // lookup that failed, which the error message then reports.
    int id;
    // Each lookup breaks out of this block when it returns null, which skips the constructor; the
    // success path returns from inside, so the code after the block runs only after a break.
    missingId: {
      id = R.id.clCardDescContainer;
      // findChildViewById searches the descendants of rootView for the ID, and the cast assumes
      // the layout declares this view type.
      ConstraintLayout clCardDescContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCardDescContainer == null) {
        break missingId;
      }

      id = R.id.flGooglePay;
      ConstraintLayout flGooglePay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flGooglePay == null) {
        break missingId;
      }

      id = R.id.groupGooglePay;
      // Group is itself a View placed in the hierarchy, so it is found like any other child.
      Group groupGooglePay = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupGooglePay == null) {
        break missingId;
      }

      id = R.id.ivCardCover;
      ShapeableImageView ivCardCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCardCover == null) {
        break missingId;
      }

      id = R.id.ivFreeze;
      ImageView ivFreeze = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFreeze == null) {
        break missingId;
      }

      id = R.id.ivGooglePay;
      ImageView ivGooglePay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGooglePay == null) {
        break missingId;
      }

      id = R.id.ivHeaderBg;
      ImageView ivHeaderBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.ivUpgradeLimit;
      ImageView ivUpgradeLimit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeLimit == null) {
        break missingId;
      }

      id = R.id.ivViewDetails;
      ImageView ivViewDetails = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivViewDetails == null) {
        break missingId;
      }

      id = R.id.llFreezeContainer;
      LinearLayout llFreezeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFreezeContainer == null) {
        break missingId;
      }

      id = R.id.llUpgradeLimit;
      LinearLayout llUpgradeLimit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeLimit == null) {
        break missingId;
      }

      id = R.id.llViewDetailsContainer;
      LinearLayout llViewDetailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llViewDetailsContainer == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.spaceBottomOfPay;
      Space spaceBottomOfPay = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBottomOfPay == null) {
        break missingId;
      }

      id = R.id.spaceGooglePay;
      Space spaceGooglePay = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceGooglePay == null) {
        break missingId;
      }

      id = R.id.spaceTopOfPay;
      Space spaceTopOfPay = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceTopOfPay == null) {
        break missingId;
      }

      id = R.id.tvCardCvv;
      TextView tvCardCvv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardCvv == null) {
        break missingId;
      }

      id = R.id.tvCardCvvValue;
      TextView tvCardCvvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardCvvValue == null) {
        break missingId;
      }

      id = R.id.tvCardLevel;
      TextView tvCardLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardLevel == null) {
        break missingId;
      }

      id = R.id.tvCardName;
      TextView tvCardName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tvCardNameValue;
      TextView tvCardNameValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardNameValue == null) {
        break missingId;
      }

      id = R.id.tvCardNum;
      TextView tvCardNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardNum == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      TextView tvCardNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tvCardNumberValue;
      TextView tvCardNumberValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumberValue == null) {
        break missingId;
      }

      id = R.id.tvExpiryDate;
      TextView tvExpiryDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDate == null) {
        break missingId;
      }

      id = R.id.tvExpiryDateValue;
      TextView tvExpiryDateValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDateValue == null) {
        break missingId;
      }

      id = R.id.tvFreeze;
      TextView tvFreeze = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeze == null) {
        break missingId;
      }

      id = R.id.tvGooglePay;
      AppCompatTextView tvGooglePay = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGooglePay == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvUpgradeLimit;
      TextView tvUpgradeLimit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeLimit == null) {
        break missingId;
      }

      id = R.id.tvViewDetails;
      TextView tvViewDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvViewDetails == null) {
        break missingId;
      }

      id = R.id.tvVirtualCard;
      TextView tvVirtualCard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualCard == null) {
        break missingId;
      }

      id = R.id.vsCardPrompt;
      // Inflating a ViewStub removes it from the hierarchy, so this lookup succeeds only before
      // the stub is inflated; calling bind after that stops here.
      ViewStub vsCardPrompt = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsCardPrompt == null) {
        break missingId;
      }

      // Reached only when all 33 child lookups have succeeded; the root itself is not looked up
      // but cast.
      return new ActivityCardManageBinding((ConstraintLayout) rootView, clCardDescContainer,
          flGooglePay, groupGooglePay, ivCardCover, ivFreeze, ivGooglePay, ivHeaderBg,
          ivUpgradeLimit, ivViewDetails, llFreezeContainer, llUpgradeLimit, llViewDetailsContainer,
          mHeaderBar, spaceBottomOfPay, spaceGooglePay, spaceTopOfPay, tvCardCvv, tvCardCvvValue,
          tvCardLevel, tvCardName, tvCardNameValue, tvCardNum, tvCardNumber, tvCardNumberValue,
          tvExpiryDate, tvExpiryDateValue, tvFreeze, tvGooglePay, tvState, tvUpgradeLimit,
          tvViewDetails, tvVirtualCard, vsCardPrompt);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, so the message
    // names the missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of inflate can receive this exception as well, since inflate ends by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
