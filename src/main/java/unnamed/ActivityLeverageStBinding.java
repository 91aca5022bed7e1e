/*
 * Binds the activity_leverage_st layout to typed fields for its agreement checkbox, leverage
 * containers, header, refresh layout and text views. inflate creates the view tree and passes its
 * root to bind. bind finds each required child by ID in a fixed order and reports the first
 * missing one by resource name in a NullPointerException. The root appears twice, as rootView
 * (returned by getRoot) and as rootLayout, and both hold the same ConstraintLayout instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLeverageStBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAgreement;

  /**
   * This is the same object as rootView: bind passes the cast root for both constructor arguments
   * instead of looking up a separate child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout ctlCurrentLeverage;

  @NonNull
  public final ConstraintLayout ctlLeverageChange;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCurrencyLeverage;

  @NonNull
  public final TextView tvCurrencyLeverageTitle;

  @NonNull
  public final TextView tvLeverageChange;

  public ActivityLeverageStBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAgreement, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout ctlCurrentLeverage, @NonNull ConstraintLayout ctlLeverageChange,
      @NonNull HeaderBar headerBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView tvConfirm, @NonNull TextView tvCurrencyLeverage,
      @NonNull TextView tvCurrencyLeverageTitle, @NonNull TextView tvLeverageChange) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.rootLayout = rootLayout;
    this.ctlCurrentLeverage = ctlCurrentLeverage;
    this.ctlLeverageChange = ctlLeverageChange;
    this.headerBar = headerBar;
    this.refreshLayout = refreshLayout;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.tvConfirm = tvConfirm;
    this.tvCurrencyLeverage = tvCurrencyLeverage;
    this.tvCurrencyLeverageTitle = tvCurrencyLeverageTitle;
    this.tvLeverageChange = tvLeverageChange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeverageStBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeverageStBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards, so bind always sees the
    // layout's own root; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_leverage_st, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeverageStBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID being sought, so the
    // error path below can name it; for example, a missing tvConfirm leaves id equal to
    // R.id.tvConfirm.
    missingId: {
      id = R.id.cbAgreement;
      CheckBox cbAgreement = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it can never take the missing-ID path; a
      // root that is not a ConstraintLayout throws ClassCastException here, after cbAgreement has
      // been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ctlCurrentLeverage;
      ConstraintLayout ctlCurrentLeverage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctlCurrentLeverage == null) {
        break missingId;
      }

      id = R.id.ctlLeverageChange;
      ConstraintLayout ctlLeverageChange = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctlLeverageChange == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar headerBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvCurrencyLeverage;
      TextView tvCurrencyLeverage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyLeverage == null) {
        break missingId;
      }

      id = R.id.tvCurrencyLeverageTitle;
      TextView tvCurrencyLeverageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyLeverageTitle == null) {
        break missingId;
      }

      id = R.id.tvLeverageChange;
      TextView tvLeverageChange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageChange == null) {
        break missingId;
      }

      // rootLayout is passed for both rootView and rootLayout, so the two fields always refer to
      // the same view.
      return new ActivityLeverageStBinding(rootLayout, cbAgreement, rootLayout, ctlCurrentLeverage,
          ctlLeverageChange, headerBar, refreshLayout, textView6, textView7, textView8, tvConfirm,
          tvCurrencyLeverage, tvCurrencyLeverageTitle, tvLeverageChange);
    }
    // The numeric ID is converted to its resource name so the exception names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
