package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

/** View binding for fragment_profile. */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout clAccount;

  @NonNull
  public final LinearLayout layoutAccountInfo;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivVipCustomerService;

  @NonNull
  public final ImageView ivHelpCenter;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ViewStub vsLoggedIn;

  @NonNull
  public final ViewStub vsNotLoggedIn;

  public FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clAccount, @NonNull LinearLayout layoutAccountInfo, @NonNull TextView tvAccountType, @NonNull TextView tvAccountId, @NonNull ImageView ivExpand, @NonNull ImageView ivVipCustomerService, @NonNull ImageView ivHelpCenter, @NonNull ImageView ivSetting, @NonNull ViewStub vsLoggedIn, @NonNull ViewStub vsNotLoggedIn) {
    this.rootView = rootView;
    this.clAccount = clAccount;
    this.layoutAccountInfo = layoutAccountInfo;
    this.tvAccountType = tvAccountType;
    this.tvAccountId = tvAccountId;
    this.ivExpand = ivExpand;
    this.ivVipCustomerService = ivVipCustomerService;
    this.ivHelpCenter = ivHelpCenter;
    this.ivSetting = ivSetting;
    this.vsLoggedIn = vsLoggedIn;
    this.vsNotLoggedIn = vsNotLoggedIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clAccount;
      LinearLayout clAccount = ViewBindings.findChildViewById(rootView, id);
      if (clAccount == null) {
        break missingId;
      }

      id = R.id.layoutAccountInfo;
      LinearLayout layoutAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountInfo == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tvAccountId;
      TextView tvAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivVipCustomerService;
      ImageView ivVipCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCustomerService == null) {
        break missingId;
      }

      id = R.id.ivHelpCenter;
      ImageView ivHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpCenter == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.vsLoggedIn;
      ViewStub vsLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (vsLoggedIn == null) {
        break missingId;
      }

      id = R.id.vsNotLoggedIn;
      ViewStub vsNotLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (vsNotLoggedIn == null) {
        break missingId;
      }

      return new FragmentProfileBinding((LinearLayout) rootView, clAccount, layoutAccountInfo, tvAccountType, tvAccountId, ivExpand, ivVipCustomerService, ivHelpCenter, ivSetting, vsLoggedIn, vsNotLoggedIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
