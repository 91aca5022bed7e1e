package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/** View binding for activity_invitations. */
public final class ActivityInvitationsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  @NonNull
  public final LinearLayout viewSelectAccount;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final LayoutInviteShareBinding layoutShare;

  @NonNull
  public final TextView tvShare;

  public ActivityInvitationsBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar mHeaderBar, @NonNull LinearLayout viewSelectAccount, @NonNull TextView tvAccount, @NonNull LayoutInviteShareBinding layoutShare, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.viewSelectAccount = viewSelectAccount;
    this.tvAccount = tvAccount;
    this.layoutShare = layoutShare;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invitations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.viewSelectAccount;
      LinearLayout viewSelectAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectAccount == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      View layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }
      LayoutInviteShareBinding binding_layoutShare = LayoutInviteShareBinding.bind(layoutShare);

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new ActivityInvitationsBinding((LinearLayout) rootView, mHeaderBar, viewSelectAccount, tvAccount, binding_layoutShare, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
