package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/**
 * Holds the views of entrance that the code touches.
 */
public final class EntranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final View viewDepositEntry;

  @NonNull
  public final View viewWithdrawEntry;

  @NonNull
  public final View viewTransitionEntry;

  @NonNull
  public final View viewConvertEntry;

  private EntranceBinding(@NonNull LinearLayout rootView, @NonNull View container,
      @NonNull View viewDepositEntry,
      @NonNull View viewWithdrawEntry,
      @NonNull View viewTransitionEntry,
      @NonNull View viewConvertEntry) {
    this.rootView = rootView;
    this.container = container;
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
  public static EntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      View container = (View) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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
      return new EntranceBinding((LinearLayout) rootView, container, viewDepositEntry, viewWithdrawEntry, viewTransitionEntry, viewConvertEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
