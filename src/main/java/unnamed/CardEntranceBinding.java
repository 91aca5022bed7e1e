package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of card_entrance that the code touches.
 */
public final class CardEntranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCardEntrance;

  @NonNull
  public final View viewDepositEntry;

  @NonNull
  public final View viewWithdrawEntry;

  @NonNull
  public final View viewTransitionEntry;

  @NonNull
  public final View viewConvertEntry;

  private CardEntranceBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCardEntrance,
      @NonNull View viewDepositEntry,
      @NonNull View viewWithdrawEntry,
      @NonNull View viewTransitionEntry,
      @NonNull View viewConvertEntry) {
    this.rootView = rootView;
    this.flCardEntrance = flCardEntrance;
    this.viewDepositEntry = viewDepositEntry;
    this.viewWithdrawEntry = viewWithdrawEntry;
    this.viewTransitionEntry = viewTransitionEntry;
    this.viewConvertEntry = viewConvertEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEntranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flCardEntrance;
      FrameLayout flCardEntrance = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flCardEntrance == null) {
        break missingId;
      }
      id = R.id.viewDepositEntry;
      View viewDepositEntry = ViewBindings.findChildViewById(rootView, id);
      if (viewDepositEntry == null) {
        break missingId;
      }
      id = R.id.viewWithdrawEntry;
      View viewWithdrawEntry = ViewBindings.findChildViewById(rootView, id);
      if (viewWithdrawEntry == null) {
        break missingId;
      }
      id = R.id.viewTransitionEntry;
      View viewTransitionEntry = ViewBindings.findChildViewById(rootView, id);
      if (viewTransitionEntry == null) {
        break missingId;
      }
      id = R.id.viewConvertEntry;
      View viewConvertEntry = ViewBindings.findChildViewById(rootView, id);
      if (viewConvertEntry == null) {
        break missingId;
      }
      return new CardEntranceBinding((LinearLayout) rootView, flCardEntrance, viewDepositEntry, viewWithdrawEntry, viewTransitionEntry, viewConvertEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
