/*
 * Holds typed references to the fifteen required child views of order_tp_sl_view, plus the root
 * they were found under. bind looks up each child by id in field order and, at the first miss,
 * throws with that id's resource name. inflate adds the layout straight into a parent and then
 * binds from that parent, so getRoot returns the parent itself.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.com.torrovo.R;
import cn.com.torrovo.trade.view.OrderInputView;
import cn.com.torrovo.widget.DashLineTextView;

public final class OrderTpSlBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout clSlEstimated;

  @NonNull
  public final ConstraintLayout clTpEstimated;

  @NonNull
  public final Group gpOther;

  @NonNull
  public final Group gpSwitch;

  @NonNull
  public final Group gpTpSl;

  @NonNull
  public final OrderInputView inputViewSl;

  @NonNull
  public final OrderInputView inputViewTp;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final TextView tvSLTip;

  @NonNull
  public final TextView tvSlEstimated;

  @NonNull
  public final TextView tvSlEstimatedValue;

  @NonNull
  public final TextView tvTPTip;

  @NonNull
  public final TextView tvTpEstimated;

  @NonNull
  public final TextView tvTpEstimatedValue;

  @NonNull
  public final DashLineTextView tvTpSl;

  /**
   * Only stores references; bind is the path that checks each one is non-null first.
   */
  public OrderTpSlBinding(@NonNull View rootView, @NonNull ConstraintLayout clSlEstimated,
      @NonNull ConstraintLayout clTpEstimated, @NonNull Group gpOther, @NonNull Group gpSwitch,
      @NonNull Group gpTpSl, @NonNull OrderInputView inputViewSl, @NonNull OrderInputView inputViewTp,
      @NonNull AppCompatImageView ivSwitch, @NonNull TextView tvSLTip,
      @NonNull TextView tvSlEstimated, @NonNull TextView tvSlEstimatedValue,
      @NonNull TextView tvTPTip, @NonNull TextView tvTpEstimated,
      @NonNull TextView tvTpEstimatedValue, @NonNull DashLineTextView tvTpSl) {
    this.rootView = rootView;
    this.clSlEstimated = clSlEstimated;
    this.clTpEstimated = clTpEstimated;
    this.gpOther = gpOther;
    this.gpSwitch = gpSwitch;
    this.gpTpSl = gpTpSl;
    this.inputViewSl = inputViewSl;
    this.inputViewTp = inputViewTp;
    this.ivSwitch = ivSwitch;
    this.tvSLTip = tvSLTip;
    this.tvSlEstimated = tvSlEstimated;
    this.tvSlEstimatedValue = tvSlEstimatedValue;
    this.tvTPTip = tvTPTip;
    this.tvTpEstimated = tvTpEstimated;
    this.tvTpEstimatedValue = tvTpEstimatedValue;
    this.tvTpSl = tvTpSl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTpSlBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it still knows which lookup
    // failed.
    int id;
    // Every break leaves the block and skips the return; reaching the return means all fifteen
    // lookups found a view.
    missingId: {
      id = R.id.clSlEstimated;
      // findChildViewById searches the descendants of rootView and is generic, so a view of the
      // wrong class under this id would throw ClassCastException on assignment instead of reaching
      // the null check.
      ConstraintLayout clSlEstimated = ViewBindings.findChildViewById(rootView, id);
      if (clSlEstimated == null) {
        break missingId;
      }

      id = R.id.clTpEstimated;
      ConstraintLayout clTpEstimated = ViewBindings.findChildViewById(rootView, id);
      if (clTpEstimated == null) {
        break missingId;
      }

      id = R.id.gpOther;
      Group gpOther = ViewBindings.findChildViewById(rootView, id);
      if (gpOther == null) {
        break missingId;
      }

      id = R.id.gpSwitch;
      Group gpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gpSwitch == null) {
        break missingId;
      }

      id = R.id.gpTpSl;
      Group gpTpSl = ViewBindings.findChildViewById(rootView, id);
      if (gpTpSl == null) {
        break missingId;
      }

      id = R.id.inputViewSl;
      OrderInputView inputViewSl = ViewBindings.findChildViewById(rootView, id);
      if (inputViewSl == null) {
        break missingId;
      }

      id = R.id.inputViewTp;
      OrderInputView inputViewTp = ViewBindings.findChildViewById(rootView, id);
      if (inputViewTp == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      AppCompatImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tvSLTip;
      TextView tvSLTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSLTip == null) {
        break missingId;
      }

      id = R.id.tvSlEstimated;
      TextView tvSlEstimated = ViewBindings.findChildViewById(rootView, id);
      if (tvSlEstimated == null) {
        break missingId;
      }

      id = R.id.tvSlEstimatedValue;
      TextView tvSlEstimatedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSlEstimatedValue == null) {
        break missingId;
      }

      id = R.id.tvTPTip;
      TextView tvTPTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTPTip == null) {
        break missingId;
      }

      id = R.id.tvTpEstimated;
      TextView tvTpEstimated = ViewBindings.findChildViewById(rootView, id);
      if (tvTpEstimated == null) {
        break missingId;
      }

      id = R.id.tvTpEstimatedValue;
      TextView tvTpEstimatedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTpEstimatedValue == null) {
        break missingId;
      }

      id = R.id.tvTpSl;
      DashLineTextView tvTpSl = ViewBindings.findChildViewById(rootView, id);
      if (tvTpSl == null) {
        break missingId;
      }

      return new OrderTpSlBinding(rootView, clSlEstimated, clTpEstimated, gpOther, gpSwitch, gpTpSl,
          inputViewSl, inputViewTp, ivSwitch, tvSLTip, tvSlEstimated, tvSlEstimatedValue, tvTPTip,
          tvTpEstimated, tvTpEstimatedValue, tvTpSl);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so if several views are absent only the first is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OrderTpSlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into parent and bound from it, so a null parent is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to a non-null parent, so they are in place before
    // bind searches.
    inflater.inflate(R.layout.order_tp_sl_view, parent);
    // bind searches all of the descendants of parent, including views already there, and the root
    // of the binding becomes parent.
    return bind(parent);
  }
}
