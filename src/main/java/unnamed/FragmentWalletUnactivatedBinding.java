/*
 * Binds the fragment_wallet_unactivated layout: inflate creates the tree and hands it to bind,
 * which requires the two ViewStub children vsInProgress and vsUnactivated under a FrameLayout
 * root. The stubs are only referenced here; nothing in this class inflates them.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.torrovo.R;

public final class FragmentWalletUnactivatedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewStub vsInProgress;

  @NonNull
  public final ViewStub vsUnactivated;

  public FragmentWalletUnactivatedBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub vsInProgress, @NonNull ViewStub vsUnactivated) {
    this.rootView = rootView;
    this.vsInProgress = vsInProgress;
    this.vsUnactivated = vsUnactivated;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletUnactivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletUnactivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added by hand when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wallet_unactivated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletUnactivatedBinding bind(@NonNull View rootView) {
    int id;
    // vsInProgress is checked first, so if both stubs are missing the error names vsInProgress; id
    // always holds the ID that failed.
    missingId: {
      id = R.id.vsInProgress;
      ViewStub vsInProgress = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsInProgress == null) {
        break missingId;
      }

      id = R.id.vsUnactivated;
      ViewStub vsUnactivated = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsUnactivated == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new FragmentWalletUnactivatedBinding((FrameLayout) rootView, vsInProgress, vsUnactivated);
    }
    // Missing children end here with a NullPointerException carrying the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
