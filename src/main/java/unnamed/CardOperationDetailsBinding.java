/*
 * Holds typed references to the views of the card operation details screen and builds them from
 * its layout. The inflate overloads inflate activity_card_operation_details without attaching it,
 * add the result to the given parent when asked, then hand the root to bind. bind looks up each
 * required child by id in a fixed order. It either constructs the binding with all fourteen views
 * or throws an exception naming the first id it could not find. Callers read the public fields,
 * and getRoot returns the outer ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class CardOperationDetailsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is the layout's own root, not a
   * looked-up child.
   */
  public final ConstraintLayout rootView;

  public final ConstraintLayout cardDescContainer;

  public final HeaderBar headerBar;

  /**
   * Fields come in label and Value pairs, such as tvCardEnding with tvCardEndingValue; bind
   * requires both views of every pair.
   */
  public final TextView tvCardEnding;

  public final TextView tvCardEndingValue;

  public final TextView tvCardNote;

  public final TextView tvCardNoteValue;

  public final TextView tvCardTime;

  public final TextView tvCardTimeValue;

  public final TextView tvCardType;

  public final TextView tvCardTypeValue;

  public final TextView tvOperationType;

  public final TextView tvOperationTypeValue;

  public final TextView tvStatus;

  public final TextView tvStatusValue;

  /**
   * Only stores the references and does no lookup or null check, so bind is the path that ensures
   * every field is non-null.
   */
  public CardOperationDetailsBinding(ConstraintLayout rootView,
      ConstraintLayout cardDescContainer, HeaderBar headerBar, TextView tvCardEnding,
      TextView tvCardEndingValue, TextView tvCardNote, TextView tvCardNoteValue,
      TextView tvCardTime, TextView tvCardTimeValue, TextView tvCardType,
      TextView tvCardTypeValue, TextView tvOperationType, TextView tvOperationTypeValue,
      TextView tvStatus, TextView tvStatusValue) {
    this.rootView = rootView;
    this.cardDescContainer = cardDescContainer;
    this.headerBar = headerBar;
    this.tvCardEnding = tvCardEnding;
    this.tvCardEndingValue = tvCardEndingValue;
    this.tvCardNote = tvCardNote;
    this.tvCardNoteValue = tvCardNoteValue;
    this.tvCardTime = tvCardTime;
    this.tvCardTimeValue = tvCardTimeValue;
    this.tvCardType = tvCardType;
    this.tvCardTypeValue = tvCardTypeValue;
    this.tvOperationType = tvOperationType;
    this.tvOperationTypeValue = tvOperationTypeValue;
    this.tvStatus = tvStatus;
    this.tvStatusValue = tvStatusValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardOperationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to supply LayoutParams, so the root's
    // layout parameters from XML are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardOperationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root itself rather than the
    // parent, which is what bind casts; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_card_operation_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardOperationDetailsBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id set to that view's id.
    int id;
    // Labelled block used as a jump target: a failed lookup breaks out to the error path below,
    // while full success returns from inside the block.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one in this
      // sequence is reported.
      id = R.id.clCardDescContainer;
      ConstraintLayout cardDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardDescContainer == null) {
        break missingId;
      }

      // The header bar is found under the id mHeaderBar but stored in the headerBar field.
      id = R.id.mHeaderBar;
      HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.tvCardEnding;
      TextView tvCardEnding = ViewBindings.findChildViewById(rootView, id);
      if (tvCardEnding == null) {
        break missingId;
      }

      id = R.id.tvCardEndingValue;
      TextView tvCardEndingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardEndingValue == null) {
        break missingId;
      }

      id = R.id.tvCardNote;
      TextView tvCardNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNote == null) {
        break missingId;
      }

      id = R.id.tvCardNoteValue;
      TextView tvCardNoteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNoteValue == null) {
        break missingId;
      }

      id = R.id.tvCardTime;
      TextView tvCardTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTime == null) {
        break missingId;
      }

      id = R.id.tvCardTimeValue;
      TextView tvCardTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTimeValue == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tvCardTypeValue;
      TextView tvCardTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTypeValue == null) {
        break missingId;
      }

      id = R.id.tvOperationType;
      TextView tvOperationType = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationType == null) {
        break missingId;
      }

      id = R.id.tvOperationTypeValue;
      TextView tvOperationTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationTypeValue == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusValue;
      TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, for
      // example when bind is given a view from another layout.
      return new CardOperationDetailsBinding((ConstraintLayout) rootView, cardDescContainer,
          headerBar, tvCardEnding, tvCardEndingValue, tvCardNote, tvCardNoteValue, tvCardTime,
          tvCardTimeValue, tvCardType, tvCardTypeValue, tvOperationType, tvOperationTypeValue,
          tvStatus, tvStatusValue);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
