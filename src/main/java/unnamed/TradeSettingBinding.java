/*
 * View binding for the activity_trade_setting layout. Either inflate overload inflates the layout
 * and passes its root to bind. bind looks up every required child in a fixed order and builds the
 * binding from them. If a child is missing, bind throws with that child's resource name. The
 * binding holds direct references to the root ConstraintLayout and all seventeen child views, so
 * callers never search the view tree themselves.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;
import cn.com.torrovo.widget.SwitchButton;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TradeSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group holds no content of its own; it refers to other views by id, so code
   * can show or hide them together.
   */
  @NonNull
  public final Group groupLeverage;

  @NonNull
  public final Group groupQuickStopCopy;

  @NonNull
  public final AppCompatImageView ivArrow;

  /**
   * Typed only as View, so a view of any class with this id passes bind.
   */
  @NonNull
  public final View leverageOffLine;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final View quickStopCopyOffLine;

  @NonNull
  public final SwitchButton sbOrderConfirm;

  @NonNull
  public final SwitchButton sbQuickClose;

  @NonNull
  public final SwitchButton sbQuickStopCopy;

  @NonNull
  public final TextView tvGeneral;

  @NonNull
  public final AppCompatTextView tvLeverage;

  @NonNull
  public final AppCompatTextView tvLeverageTitle;

  @NonNull
  public final AppCompatTextView tvOrderConfirm;

  @NonNull
  public final AppCompatTextView tvQuickClose;

  @NonNull
  public final AppCompatTextView tvQuickStopCopy;

  @NonNull
  public final TextView tvTradeConfirmation;

  public TradeSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupLeverage,
      @NonNull Group groupQuickStopCopy, @NonNull AppCompatImageView ivArrow,
      @NonNull View leverageOffLine, @NonNull HeaderBar mHeaderBar,
      @NonNull SmartRefreshLayout mSmartRefreshLayout, @NonNull View quickStopCopyOffLine,
      @NonNull SwitchButton sbOrderConfirm, @NonNull SwitchButton sbQuickClose,
      @NonNull SwitchButton sbQuickStopCopy, @NonNull TextView tvGeneral,
      @NonNull AppCompatTextView tvLeverage, @NonNull AppCompatTextView tvLeverageTitle,
      @NonNull AppCompatTextView tvOrderConfirm, @NonNull AppCompatTextView tvQuickClose,
      @NonNull AppCompatTextView tvQuickStopCopy, @NonNull TextView tvTradeConfirmation) {
    this.rootView = rootView;
    this.groupLeverage = groupLeverage;
    this.groupQuickStopCopy = groupQuickStopCopy;
    this.ivArrow = ivArrow;
    this.leverageOffLine = leverageOffLine;
    this.mHeaderBar = mHeaderBar;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.quickStopCopyOffLine = quickStopCopyOffLine;
    this.sbOrderConfirm = sbOrderConfirm;
    this.sbQuickClose = sbQuickClose;
    this.sbQuickStopCopy = sbQuickStopCopy;
    this.tvGeneral = tvGeneral;
    this.tvLeverage = tvLeverage;
    this.tvLeverageTitle = tvLeverageTitle;
    this.tvOrderConfirm = tvOrderConfirm;
    this.tvQuickClose = tvQuickClose;
    this.tvQuickStopCopy = tvQuickStopCopy;
    this.tvTradeConfirmation = tvTradeConfirmation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a binding whose root is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand, so the returned root is
    // always the layout's own top view and not the parent. When attachToParent is true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_trade_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching. When a search returns null, the break leaves id
    // naming that view, and the code after the block reports it. Lookups run in field order, so
    // only the first missing view is reported and later ones are not checked.
    missingId: {
      id = R.id.groupLeverage;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when
      // none has the id. A view found with the id but of another class fails the cast with
      // ClassCastException, not the missing-view error.
      Group groupLeverage = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupLeverage == null) {
        break missingId;
      }

      id = R.id.groupQuickStopCopy;
      Group groupQuickStopCopy = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupQuickStopCopy == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.leverageOffLine;
      // No cast is needed because the field is a plain View.
      View leverageOffLine = ViewBindings.findChildViewById(rootView, id);
      if (leverageOffLine == null) {
        break missingId;
      }

      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.quickStopCopyOffLine;
      View quickStopCopyOffLine = ViewBindings.findChildViewById(rootView, id);
      if (quickStopCopyOffLine == null) {
        break missingId;
      }

      id = R.id.sbOrderConfirm;
      SwitchButton sbOrderConfirm = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (sbOrderConfirm == null) {
        break missingId;
      }

      id = R.id.sbQuickClose;
      SwitchButton sbQuickClose = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (sbQuickClose == null) {
        break missingId;
      }

      id = R.id.sbQuickStopCopy;
      SwitchButton sbQuickStopCopy = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (sbQuickStopCopy == null) {
        break missingId;
      }

      id = R.id.tvGeneral;
      TextView tvGeneral = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGeneral == null) {
        break missingId;
      }

      id = R.id.tvLeverage;
      AppCompatTextView tvLeverage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeverage == null) {
        break missingId;
      }

      id = R.id.tvLeverageTitle;
      AppCompatTextView tvLeverageTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeverageTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderConfirm;
      AppCompatTextView tvOrderConfirm = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderConfirm == null) {
        break missingId;
      }

      id = R.id.tvQuickClose;
      AppCompatTextView tvQuickClose = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuickClose == null) {
        break missingId;
      }

      id = R.id.tvQuickStopCopy;
      AppCompatTextView tvQuickStopCopy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuickStopCopy == null) {
        break missingId;
      }

      id = R.id.tvTradeConfirmation;
      TextView tvTradeConfirmation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTradeConfirmation == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast requires the inflated root
      // itself to be a ConstraintLayout.
      return new TradeSettingBinding((ConstraintLayout) rootView, groupLeverage, groupQuickStopCopy,
          ivArrow, leverageOffLine, mHeaderBar, mSmartRefreshLayout, quickStopCopyOffLine,
          sbOrderConfirm, sbQuickClose, sbQuickStopCopy, tvGeneral, tvLeverage, tvLeverageTitle,
          tvOrderConfirm, tvQuickClose, tvQuickStopCopy, tvTradeConfirmation);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if tvGeneral is
    // absent, id still holds R.id.tvGeneral here and the message ends with that id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
