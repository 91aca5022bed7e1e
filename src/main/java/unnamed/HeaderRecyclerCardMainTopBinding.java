/*
 * Gives typed access to every view in the header_recycler_card_main_top layout, which is rooted in
 * a ConstraintLayout. inflate inflates that layout and hands the root to bind. bind looks up each
 * required child by id in a fixed order, nesting one null check per view, then passes all of them
 * to the constructor. The first required view not found stops the lookups and raises a
 * NullPointerException naming its id. clAvailableBalance is the one view allowed to be absent.
 * Many fields are renamed from their layout ids, so find a view's id through the constructor
 * assignments.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.com.torrovo.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class HeaderRecyclerCardMainTopBinding implements ViewBinding {

@NonNull
public final ConstraintLayout rootView;

/**
 * Bound from id ViewPayingWith with a capital V; a search of the layout needs that exact spelling.
 */
@NonNull
public final View viewPayingWith;

@NonNull
public final View accessCardManagementGuideAnchor;

/**
 * A Barrier takes its position from the views it references in the layout, so it shows no content
 * of its own.
 */
@NonNull
public final Barrier barrierExpiryDate;

@NonNull
public final View breakView;

@NonNull
public final View cardDetailGuideAnchor;

@NonNull
public final View cardFundsGuideAnchor;

@NonNull
public final ShapeableImageView cardBackground;

@NonNull
public final AppCompatImageView cardHideIcon;

/**
 * Bound from vsCardPrompt. Once a ViewStub is inflated it is replaced in its parent by the
 * inflated layout, so this reference then no longer points at a view in the hierarchy.
 */
@NonNull
public final ViewStub cardPromptStub;

@NonNull
public final ViewStub cardUpgradeStub;

/**
 * Changing this Group's visibility applies to every view it references in the layout.
 */
@NonNull
public final Group cashbackGroup;

/**
 * The only nullable view: bind does not fail when it is absent, so every use needs a null check.
 */
@Nullable
public final ConstraintLayout clAvailableBalance;

@NonNull
public final AppCompatImageView currencyUsdIcon;

@NonNull
public final AppCompatImageView currencyUsdtIcon;

/**
 * Image view fields drop the layout's iv prefix and are renamed: arrowIcon comes from ivArrow,
 * cardBackground from ivCardBg, cardHideIcon from ivCardHide, and the currency, more and rewards
 * icons follow the same pattern.
 */
@NonNull
public final AppCompatImageView arrowIcon;

@NonNull
public final View lineView;

@NonNull
public final AppCompatImageView moreIcon;

@NonNull
public final View rewardsView;

@NonNull
public final AppCompatImageView rewardsIcon;

@NonNull
public final AppCompatTextView tvAvailableBalance;

/**
 * Bound from id tvAvailableBalanceFrist; the field is spelled tvAvailableBalanceFirst, so layout
 * searches must use the id's spelling.
 */
@NonNull
public final AppCompatTextView tvAvailableBalanceFirst;

@NonNull
public final AppCompatTextView tvAvailableBalanceTitle;

/**
 * Bound from id tvCVV; tvCvvTitle below comes from tvCVVTitle.
 */
@NonNull
public final AppCompatTextView tvCvv;

@NonNull
public final AppCompatTextView tvCvvTitle;

@NonNull
public final AppCompatTextView tvCardCheckLimits;

@NonNull
public final AppCompatTextView tvCardManage;

@NonNull
public final AppCompatTextView tvCardName;

@NonNull
public final AppCompatTextView tvCardNameTitle;

@NonNull
public final AppCompatTextView tvCardNum;

@NonNull
public final AppCompatTextView tvCardNumTitle;

@NonNull
public final AppCompatTextView tvCardType;

@NonNull
public final AppCompatTextView tvCardViewRewards;

@NonNull
public final AppCompatTextView tvDeposit;

@NonNull
public final AppCompatTextView tvExpiryDate;

@NonNull
public final AppCompatTextView tvExpiryDateTitle;

@NonNull
public final AppCompatTextView tvPayingWith;

/**
 * Bound from id tvPerMAXPayment; tvPerMaxPaymentTitle below comes from tvPerMAXPaymentTitle.
 */
@NonNull
public final AppCompatTextView tvPerMaxPayment;

@NonNull
public final AppCompatTextView tvPerMaxPaymentTitle;

@NonNull
public final AppCompatTextView tvRecentTransactions;

@NonNull
public final AppCompatTextView tvRewardsDescription;

@NonNull
public final AppCompatTextView tvRewardsTitle;

@NonNull
public final AppCompatTextView tvSpendingPower;

@NonNull
public final AppCompatTextView tvViewMore;

/**
 * Bound from viewTop. breakView, lineView and rewardsView likewise come from viewBreak, viewLine
 * and viewRewards.
 */
@NonNull
public final View topView;

/**
 * Parameters follow bind's lookup order, not field order. Many share a type, so swapping two View
 * or AppCompatTextView arguments still compiles and wires the wrong views to fields.
 */
public HeaderRecyclerCardMainTopBinding(@NonNull ConstraintLayout rootView,
        @NonNull View ViewPayingWith, @NonNull View accessCardManagementGuideAnchor,
        @NonNull Barrier barrierExpiryDate, @NonNull View cardDetailGuideAnchor,
        @NonNull View cardFundsGuideAnchor, @NonNull Group cashbackGroup,
        @Nullable ConstraintLayout clAvailableBalance, @NonNull AppCompatImageView ivArrow,
        @NonNull ShapeableImageView ivCardBg, @NonNull AppCompatImageView ivCardHide,
        @NonNull AppCompatImageView ivCurrencyUsd, @NonNull AppCompatImageView ivCurrencyUsdt,
        @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivRewards,
        @NonNull AppCompatTextView tvAvailableBalance,
        @NonNull AppCompatTextView tvAvailableBalanceFrist,
        @NonNull AppCompatTextView tvAvailableBalanceTitle, @NonNull AppCompatTextView tvCVV,
        @NonNull AppCompatTextView tvCVVTitle, @NonNull AppCompatTextView tvCardCheckLimits,
        @NonNull AppCompatTextView tvCardManage, @NonNull AppCompatTextView tvCardName,
        @NonNull AppCompatTextView tvCardNameTitle, @NonNull AppCompatTextView tvCardNum,
        @NonNull AppCompatTextView tvCardNumTitle, @NonNull AppCompatTextView tvCardType,
        @NonNull AppCompatTextView tvCardViewRewards, @NonNull AppCompatTextView tvDeposit,
        @NonNull AppCompatTextView tvExpiryDate, @NonNull AppCompatTextView tvExpiryDateTitle,
        @NonNull AppCompatTextView tvPayingWith, @NonNull AppCompatTextView tvPerMAXPayment,
        @NonNull AppCompatTextView tvPerMAXPaymentTitle,
        @NonNull AppCompatTextView tvRecentTransactions,
        @NonNull AppCompatTextView tvRewardsDescription,
        @NonNull AppCompatTextView tvRewardsTitle, @NonNull AppCompatTextView tvSpendingPower,
        @NonNull AppCompatTextView tvViewMore, @NonNull View viewBreak, @NonNull View viewLine,
        @NonNull View viewRewards, @NonNull View viewTop, @NonNull ViewStub vsCardPrompt,
        @NonNull ViewStub vsCardUpgrade) {
this.rootView = rootView;
viewPayingWith = ViewPayingWith;
this.accessCardManagementGuideAnchor = accessCardManagementGuideAnchor;
this.barrierExpiryDate = barrierExpiryDate;
this.cardDetailGuideAnchor = cardDetailGuideAnchor;
this.cardFundsGuideAnchor = cardFundsGuideAnchor;
this.cashbackGroup = cashbackGroup;
this.clAvailableBalance = clAvailableBalance;
arrowIcon = ivArrow;
this.cardBackground = ivCardBg;
this.cardHideIcon = ivCardHide;
currencyUsdIcon = ivCurrencyUsd;
currencyUsdtIcon = ivCurrencyUsdt;
moreIcon = ivMore;
rewardsIcon = ivRewards;
this.tvAvailableBalance = tvAvailableBalance;
this.tvAvailableBalanceFirst = tvAvailableBalanceFrist;
this.tvAvailableBalanceTitle = tvAvailableBalanceTitle;
this.tvCvv = tvCVV;
this.tvCvvTitle = tvCVVTitle;
this.tvCardCheckLimits = tvCardCheckLimits;
this.tvCardManage = tvCardManage;
this.tvCardName = tvCardName;
this.tvCardNameTitle = tvCardNameTitle;
this.tvCardNum = tvCardNum;
this.tvCardNumTitle = tvCardNumTitle;
this.tvCardType = tvCardType;
this.tvCardViewRewards = tvCardViewRewards;
this.tvDeposit = tvDeposit;
this.tvExpiryDate = tvExpiryDate;
this.tvExpiryDateTitle = tvExpiryDateTitle;
this.tvPayingWith = tvPayingWith;
this.tvPerMaxPayment = tvPerMAXPayment;
this.tvPerMaxPaymentTitle = tvPerMAXPaymentTitle;
this.tvRecentTransactions = tvRecentTransactions;
this.tvRewardsDescription = tvRewardsDescription;
this.tvRewardsTitle = tvRewardsTitle;
this.tvSpendingPower = tvSpendingPower;
this.tvViewMore = tvViewMore;
breakView = viewBreak;
this.lineView = viewLine;
this.rewardsView = viewRewards;
this.topView = viewTop;
this.cardPromptStub = vsCardPrompt;
this.cardUpgradeStub = vsCardUpgrade;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
// Returns the layout root, the ancestor of every bound view.
return this.rootView;
}

@NonNull
public static HeaderRecyclerCardMainTopBinding inflate(@NonNull LayoutInflater inflater) {
// With a null parent the inflater builds no layout params for the root from a container, so the
// root's own layout_ attributes are not applied.
return inflate(inflater, null, false);
}

@NonNull
public static HeaderRecyclerCardMainTopBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
// The inflater never attaches the root itself. When attachToParent is true, addView attaches it
// below, and parent must then be non-null.
View root = inflater.inflate(R.layout.header_recycler_card_main_top, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static HeaderRecyclerCardMainTopBinding bind(@NonNull View rootView) {
// id always holds the most recently requested required id, and the throw at the end reports it.
int id;
// Every failed check leaves this block, either by falling out of the outer if or through the break
// below, and lands on the throw. Only full success returns from inside.
missingId: {
id = R.id.ViewPayingWith;
View ViewPayingWith = ViewBindings.findChildViewById(rootView, id);
if (ViewPayingWith != null) {
id = R.id.accessCardManagementGuideAnchor;
View accessCardManagementGuideAnchor = ViewBindings.findChildViewById(rootView, id);
if (accessCardManagementGuideAnchor != null) {
id = R.id.barrierExpiryDate;
// Each cast assumes the layout declares that id with this view type. A mismatch throws
// ClassCastException rather than the missing-view error.
Barrier barrierExpiryDate = (Barrier) ViewBindings.findChildViewById(rootView, id);
if (barrierExpiryDate != null) {
id = R.id.cardDetailGuideAnchor;
View cardDetailGuideAnchor = ViewBindings.findChildViewById(rootView, id);
if (cardDetailGuideAnchor != null) {
id = R.id.cardFundsGuideAnchor;
View cardFundsGuideAnchor = ViewBindings.findChildViewById(rootView, id);
if (cardFundsGuideAnchor != null) {
id = R.id.cashbackGroup;
Group cashbackGroup = (Group) ViewBindings.findChildViewById(rootView, id);
if (cashbackGroup != null) {
// optional view: not present in every layout variant
ConstraintLayout clAvailableBalance = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clAvailableBalance);
// The optional lookup above does not write id, so a missing clAvailableBalance is never reported.
// id moves straight from cashbackGroup, already found, to ivArrow.
id = R.id.ivArrow;
AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
if (ivArrow != null) {
id = R.id.ivCardBg;
ShapeableImageView ivCardBg = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
if (ivCardBg != null) {
id = R.id.ivCardHide;
AppCompatImageView ivCardHide = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
if (ivCardHide != null) {
id = R.id.ivCurrencyUsd;
AppCompatImageView ivCurrencyUsd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
if (ivCurrencyUsd != null) {
id = R.id.ivCurrencyUsdt;
AppCompatImageView ivCurrencyUsdt = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
if (ivCurrencyUsdt != null) {
id = R.id.ivMore;
AppCompatImageView ivMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
if (ivMore != null) {
id = R.id.ivRewards;
AppCompatImageView ivRewards = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
if (ivRewards != null) {
id = R.id.tvAvailableBalance;
AppCompatTextView tvAvailableBalance = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvAvailableBalance != null) {
// This id keeps its own spelling. If it is renamed in the layout without changing this line, bind
// throws at this check.
id = R.id.tvAvailableBalanceFrist;
AppCompatTextView tvAvailableBalanceFrist = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvAvailableBalanceFrist != null) {
id = R.id.tvAvailableBalanceTitle;
AppCompatTextView tvAvailableBalanceTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvAvailableBalanceTitle != null) {
// Example: if a layout variant lacks tvCVV, every lookup through tvAvailableBalanceTitle succeeds,
// id becomes R.id.tvCVV, the null check fails and the message ends with id/tvCVV.
id = R.id.tvCVV;
AppCompatTextView tvCVV = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvCVV != null) {
id = R.id.tvCVVTitle;
AppCompatTextView tvCVVTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvCVVTitle != null) {
id = R.id.tvCardCheckLimits;
AppCompatTextView tvCardCheckLimits = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvCardCheckLimits != null) {
id = R.id.tvCardManage;
AppCompatTextView tvCardManage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvCardManage != null) {
id = R.id.tvCardName;
AppCompatTextView tvCardName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvCardName != null) {
id = R.id.tvCardNameTitle;
AppCompatTextView tvCardNameTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvCardNameTitle != null) {
id = R.id.tvCardNum;
AppCompatTextView tvCardNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvCardNum != null) {
id = R.id.tvCardNumTitle;
AppCompatTextView tvCardNumTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvCardNumTitle != null) {
id = R.id.tvCardType;
AppCompatTextView tvCardType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvCardType != null) {
id = R.id.tvCardViewRewards;
AppCompatTextView tvCardViewRewards = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvCardViewRewards != null) {
id = R.id.tvDeposit;
AppCompatTextView tvDeposit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvDeposit != null) {
id = R.id.tvExpiryDate;
AppCompatTextView tvExpiryDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvExpiryDate != null) {
id = R.id.tvExpiryDateTitle;
AppCompatTextView tvExpiryDateTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvExpiryDateTitle != null) {
id = R.id.tvPayingWith;
AppCompatTextView tvPayingWith = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvPayingWith != null) {
id = R.id.tvPerMAXPayment;
AppCompatTextView tvPerMAXPayment = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvPerMAXPayment != null) {
id = R.id.tvPerMAXPaymentTitle;
AppCompatTextView tvPerMAXPaymentTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvPerMAXPaymentTitle != null) {
id = R.id.tvRecentTransactions;
AppCompatTextView tvRecentTransactions = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvRecentTransactions != null) {
id = R.id.tvRewardsDescription;
AppCompatTextView tvRewardsDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvRewardsDescription != null) {
id = R.id.tvRewardsTitle;
AppCompatTextView tvRewardsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvRewardsTitle != null) {
id = R.id.tvSpendingPower;
AppCompatTextView tvSpendingPower = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvSpendingPower != null) {
id = R.id.tvViewMore;
AppCompatTextView tvViewMore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
if (tvViewMore != null) {
id = R.id.viewBreak;
View viewBreak = ViewBindings.findChildViewById(rootView, id);
if (viewBreak != null) {
id = R.id.viewLine;
View viewLine = ViewBindings.findChildViewById(rootView, id);
if (viewLine != null) {
id = R.id.viewRewards;
View viewRewards = ViewBindings.findChildViewById(rootView, id);
if (viewRewards != null) {
id = R.id.viewTop;
View viewTop = ViewBindings.findChildViewById(rootView, id);
if (viewTop != null) {
// Both stubs must still be in place when bind runs. After a ViewStub is inflated it is removed
// from its parent, so a later bind on the same root may not find this id.
id = R.id.vsCardPrompt;
ViewStub vsCardPrompt = (ViewStub) ViewBindings.findChildViewById(rootView, id);
if (vsCardPrompt != null) {
id = R.id.vsCardUpgrade;
ViewStub vsCardUpgrade = (ViewStub) ViewBindings.findChildViewById(rootView, id);
if (vsCardUpgrade != null) {
// Argument order must match the constructor's parameter order exactly. The cast requires the
// layout root to be a ConstraintLayout.
return new HeaderRecyclerCardMainTopBinding((ConstraintLayout) rootView, ViewPayingWith,
        accessCardManagementGuideAnchor, barrierExpiryDate, cardDetailGuideAnchor,
        cardFundsGuideAnchor, cashbackGroup, clAvailableBalance, ivArrow, ivCardBg,
        ivCardHide, ivCurrencyUsd, ivCurrencyUsdt, ivMore, ivRewards, tvAvailableBalance,
        tvAvailableBalanceFrist, tvAvailableBalanceTitle, tvCVV, tvCVVTitle,
        tvCardCheckLimits, tvCardManage, tvCardName, tvCardNameTitle, tvCardNum,
        tvCardNumTitle, tvCardType, tvCardViewRewards, tvDeposit, tvExpiryDate,
        tvExpiryDateTitle, tvPayingWith, tvPerMAXPayment, tvPerMAXPaymentTitle,
        tvRecentTransactions, tvRewardsDescription, tvRewardsTitle, tvSpendingPower,
        tvViewMore, viewBreak, viewLine, viewRewards, viewTop, vsCardPrompt,
        vsCardUpgrade);
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
}
// Reached when any nested check after the first fails; control then skips to the message lookup
// below.
break missingId;
}
}
// getResourceName returns the full name in package:type/entry form, so the message shows the id as
// written in the layout.
String missingId = rootView.getResources().getResourceName(id);
// Both inflate overloads end in bind, so this exception can also come out of inflate.
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
