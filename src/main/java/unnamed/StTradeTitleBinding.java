package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.torrovo.R;

/** View binding of st_trade_title.xml, a merge layout: the title bar view it is inflated into is its root. */
public final class StTradeTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView accountId;

  @NonNull
  public final TextView accountStatus;

  @NonNull
  public final TextView connectText;

  @NonNull
  public final ImageView messageView;

  @NonNull
  public final View redDot;

  @NonNull
  public final ImageView settingView;

  private StTradeTitleBinding(@NonNull View rootView, @NonNull TextView accountId,
      @NonNull TextView accountStatus, @NonNull TextView connectText, @NonNull ImageView messageView,
      @NonNull View redDot, @NonNull ImageView settingView) {
    this.rootView = rootView;
    this.accountId = accountId;
    this.accountStatus = accountStatus;
    this.connectText = connectText;
    this.messageView = messageView;
    this.redDot = redDot;
    this.settingView = settingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the layout into {@code parent}, which becomes the binding's root. */
  @NonNull
  public static StTradeTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.st_trade_title, parent);
    return bind(parent);
  }

  @NonNull
  public static StTradeTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountId;
      TextView accountId = ViewBindings.findChildViewById(rootView, id);
      if (accountId == null) {
        break missingId;
      }

      id = R.id.accountStatus;
      TextView accountStatus = ViewBindings.findChildViewById(rootView, id);
      if (accountStatus == null) {
        break missingId;
      }

      id = R.id.connectText;
      TextView connectText = ViewBindings.findChildViewById(rootView, id);
      if (connectText == null) {
        break missingId;
      }

      id = R.id.messageView;
      ImageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.redDot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.settingView;
      ImageView settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      return new StTradeTitleBinding(rootView, accountId, accountStatus, connectText, messageView,
          redDot, settingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
