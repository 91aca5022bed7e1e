/*
 * Binds the views of the activity_passkey_setting layout, including two ViewStubs, to typed final
 * fields. inflate produces a detached root, optionally adds it to parent, and calls bind. bind
 * checks four children in order and throws a NullPointerException naming the first missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class PasskeySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeaderBar mHeaderBar;

  /**
   * Holds the stub, not its content: once a ViewStub is inflated it removes itself from the
   * hierarchy, so the content must be taken from the stub's inflate call rather than from this
   * field.
   */
  @NonNull
  public final ViewStub passkeyIntroduceVs;

  @NonNull
  public final ViewStub passkeyListVs;

  @NonNull
  public final TextView tvNext;

  public PasskeySettingBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderBar mHeaderBar,
      @NonNull ViewStub passkeyIntroduceVs, @NonNull ViewStub passkeyListVs,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.mHeaderBar = mHeaderBar;
    this.passkeyIntroduceVs = passkeyIntroduceVs;
    this.passkeyListVs = passkeyListVs;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasskeySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasskeySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_passkey_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasskeySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps to the error path with id naming the failed lookup; if passkeyListVs is
    // absent, the message carries its resource name.
    missingId: {
      id = R.id.mHeaderBar;
      HeaderBar mHeaderBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (mHeaderBar == null) {
        break missingId;
      }

      id = R.id.passkeyIntroduceVs;
      ViewStub passkeyIntroduceVs = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (passkeyIntroduceVs == null) {
        break missingId;
      }

      id = R.id.passkeyListVs;
      ViewStub passkeyListVs = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (passkeyListVs == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, which throws a ClassCastException for any
      // other root type.
      return new PasskeySettingBinding((ConstraintLayout) rootView, mHeaderBar, passkeyIntroduceVs,
          passkeyListVs, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
