package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Holds the views of open_card that the code touches.
 */
public final class OpenCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ImageView ivVCardIcon;

  @NonNull
  public final View layoutAgreement;

  @NonNull
  public final View layoutBottom;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvPermission;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final TextView tvBenefitsTitle;

  @NonNull
  public final TextView tvCardCurrency;

  @NonNull
  public final TextView tvCardCurrencyLabel;

  @NonNull
  public final TextView tvCardDesc;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvCashback;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvIssuanceFee;

  @NonNull
  public final TextView tvIssuanceFeeLabel;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final View viewBenefitsBg;

  @NonNull
  public final View viewBenefitsTitleBg;

  @NonNull
  public final View viewBottomGlow;

  @NonNull
  public final View viewMiddleGlow;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewRecommend;

  @NonNull
  public final View viewTopGlow;

  private OpenCardBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAgreement, @NonNull ImageView ivVCardIcon, @NonNull View layoutAgreement, @NonNull View layoutBottom, @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvPermission, @NonNull HeaderBar titleBar, @NonNull TextView tvBenefitsTitle, @NonNull TextView tvCardCurrency, @NonNull TextView tvCardCurrencyLabel, @NonNull TextView tvCardDesc, @NonNull TextView tvCardName, @NonNull TextView tvCashback, @NonNull TextView tvIntro, @NonNull TextView tvIssuanceFee, @NonNull TextView tvIssuanceFeeLabel, @NonNull TextView tvNext, @NonNull TextView tvTerms, @NonNull View viewBenefitsBg, @NonNull View viewBenefitsTitleBg, @NonNull View viewBottomGlow, @NonNull View viewMiddleGlow, @NonNull ViewPager2 viewPager, @NonNull View viewRecommend, @NonNull View viewTopGlow) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.ivVCardIcon = ivVCardIcon;
    this.layoutAgreement = layoutAgreement;
    this.layoutBottom = layoutBottom;
    this.nestedScrollView = nestedScrollView;
    this.rvPermission = rvPermission;
    this.titleBar = titleBar;
    this.tvBenefitsTitle = tvBenefitsTitle;
    this.tvCardCurrency = tvCardCurrency;
    this.tvCardCurrencyLabel = tvCardCurrencyLabel;
    this.tvCardDesc = tvCardDesc;
    this.tvCardName = tvCardName;
    this.tvCashback = tvCashback;
    this.tvIntro = tvIntro;
    this.tvIssuanceFee = tvIssuanceFee;
    this.tvIssuanceFeeLabel = tvIssuanceFeeLabel;
    this.tvNext = tvNext;
    this.tvTerms = tvTerms;
    this.viewBenefitsBg = viewBenefitsBg;
    this.viewBenefitsTitleBg = viewBenefitsTitleBg;
    this.viewBottomGlow = viewBottomGlow;
    this.viewMiddleGlow = viewMiddleGlow;
    this.viewPager = viewPager;
    this.viewRecommend = viewRecommend;
    this.viewTopGlow = viewTopGlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.open_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbAgreement;
      CheckBox cbAgreement = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }
      id = R.id.ivVCardIcon;
      ImageView ivVCardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVCardIcon == null) {
        break missingId;
      }
      id = R.id.layoutAgreement;
      View layoutAgreement = (View) ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }
      id = R.id.layoutBottom;
      View layoutBottom = (View) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }
      id = R.id.rvPermission;
      RecyclerView rvPermission = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPermission == null) {
        break missingId;
      }
      id = R.id.titleBar;
      HeaderBar titleBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.tvBenefitsTitle;
      TextView tvBenefitsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitsTitle == null) {
        break missingId;
      }
      id = R.id.tvCardCurrency;
      TextView tvCardCurrency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardCurrency == null) {
        break missingId;
      }
      id = R.id.tvCardCurrencyLabel;
      TextView tvCardCurrencyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardCurrencyLabel == null) {
        break missingId;
      }
      id = R.id.tvCardDesc;
      TextView tvCardDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardDesc == null) {
        break missingId;
      }
      id = R.id.tvCardName;
      TextView tvCardName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }
      id = R.id.tvCashback;
      TextView tvCashback = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCashback == null) {
        break missingId;
      }
      id = R.id.tvIntro;
      TextView tvIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }
      id = R.id.tvIssuanceFee;
      TextView tvIssuanceFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssuanceFee == null) {
        break missingId;
      }
      id = R.id.tvIssuanceFeeLabel;
      TextView tvIssuanceFeeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIssuanceFeeLabel == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      id = R.id.tvTerms;
      TextView tvTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }
      id = R.id.viewBenefitsBg;
      View viewBenefitsBg = (View) ViewBindings.findChildViewById(rootView, id);
      if (viewBenefitsBg == null) {
        break missingId;
      }
      id = R.id.viewBenefitsTitleBg;
      View viewBenefitsTitleBg = (View) ViewBindings.findChildViewById(rootView, id);
      if (viewBenefitsTitleBg == null) {
        break missingId;
      }
      id = R.id.viewBottomGlow;
      View viewBottomGlow = (View) ViewBindings.findChildViewById(rootView, id);
      if (viewBottomGlow == null) {
        break missingId;
      }
      id = R.id.viewMiddleGlow;
      View viewMiddleGlow = (View) ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleGlow == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.viewRecommend;
      View viewRecommend = (View) ViewBindings.findChildViewById(rootView, id);
      if (viewRecommend == null) {
        break missingId;
      }
      id = R.id.viewTopGlow;
      View viewTopGlow = (View) ViewBindings.findChildViewById(rootView, id);
      if (viewTopGlow == null) {
        break missingId;
      }
      return new OpenCardBinding((ConstraintLayout) rootView, cbAgreement, ivVCardIcon, layoutAgreement, layoutBottom, nestedScrollView, rvPermission, titleBar, tvBenefitsTitle, tvCardCurrency, tvCardCurrencyLabel, tvCardDesc, tvCardName, tvCashback, tvIntro, tvIssuanceFee, tvIssuanceFeeLabel, tvNext, tvTerms, viewBenefitsBg, viewBenefitsTitleBg, viewBottomGlow, viewMiddleGlow, viewPager, viewRecommend, viewTopGlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
