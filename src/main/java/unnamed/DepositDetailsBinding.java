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

/** View binding of R.layout.activity_fund_deposit_details: the views its screen's code touches. */
public final class DepositDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar toolbar;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView payTypeText;

  @NonNull
  public final TextView orderNoText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView accountIdText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView retryButton;

  private DepositDetailsBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar toolbar, @NonNull ImageView statusIcon, @NonNull ImageView iconImage, @NonNull TextView statusText, @NonNull TextView amountText, @NonNull TextView noteText, @NonNull TextView payTypeText, @NonNull TextView orderNoText, @NonNull TextView userNameText, @NonNull TextView accountIdText, @NonNull TextView timeText, @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.statusIcon = statusIcon;
    this.iconImage = iconImage;
    this.statusText = statusText;
    this.amountText = amountText;
    this.noteText = noteText;
    this.payTypeText = payTypeText;
    this.orderNoText = orderNoText;
    this.userNameText = userNameText;
    this.accountIdText = accountIdText;
    this.timeText = timeText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Hands the screen's click listener to the views it handles clicks of. */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    retryButton.setOnClickListener(listener);
  }

  @NonNull
  public static DepositDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fund_deposit_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      HeaderBar toolbar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.statusIcon;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }
      id = R.id.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.statusText;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.amountText;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.noteText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }
      id = R.id.payTypeText;
      TextView payTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payTypeText == null) {
        break missingId;
      }
      id = R.id.orderNoText;
      TextView orderNoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNoText == null) {
        break missingId;
      }
      id = R.id.userNameText;
      TextView userNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }
      id = R.id.accountIdText;
      TextView accountIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountIdText == null) {
        break missingId;
      }
      id = R.id.timeText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      id = R.id.tvNext;
      TextView retryButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }
      return new DepositDetailsBinding((LinearLayout) rootView, toolbar, statusIcon, iconImage, statusText, amountText, noteText, payTypeText, orderNoText, userNameText, accountIdText, timeText, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
