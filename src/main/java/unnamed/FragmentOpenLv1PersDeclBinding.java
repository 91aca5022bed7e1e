package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.SerialLinkTextView;

/** View binding of R.layout.fragment_open_lv1_pers_decl: the views its screen's code touches. */
public final class FragmentOpenLv1PersDeclBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final SerialLinkTextView cslFsc1;

  @NonNull
  public final SerialLinkTextView cslFsc2;

  @NonNull
  public final SerialLinkTextView cslFsc3;

  @NonNull
  public final SerialLinkTextView cslFsc4;

  @NonNull
  public final SerialLinkTextView cslFsc7;

  @NonNull
  public final SerialLinkTextView cslFsc8;

  @NonNull
  public final SerialLinkTextView ibBfVfsc1;

  @NonNull
  public final TextView btnNext;

  private FragmentOpenLv1PersDeclBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox cbAgree, @NonNull SerialLinkTextView cslFsc1, @NonNull SerialLinkTextView cslFsc2, @NonNull SerialLinkTextView cslFsc3, @NonNull SerialLinkTextView cslFsc4, @NonNull SerialLinkTextView cslFsc7, @NonNull SerialLinkTextView cslFsc8, @NonNull SerialLinkTextView ibBfVfsc1, @NonNull TextView btnNext) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.cslFsc1 = cslFsc1;
    this.cslFsc2 = cslFsc2;
    this.cslFsc3 = cslFsc3;
    this.cslFsc4 = cslFsc4;
    this.cslFsc7 = cslFsc7;
    this.cslFsc8 = cslFsc8;
    this.ibBfVfsc1 = ibBfVfsc1;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenLv1PersDeclBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenLv1PersDeclBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_open_lv1_pers_decl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenLv1PersDeclBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbAgree;
      CheckBox cbAgree = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }
      id = R.id.cslFsc1;
      SerialLinkTextView cslFsc1 = (SerialLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (cslFsc1 == null) {
        break missingId;
      }
      id = R.id.cslFsc2;
      SerialLinkTextView cslFsc2 = (SerialLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (cslFsc2 == null) {
        break missingId;
      }
      id = R.id.cslFsc3;
      SerialLinkTextView cslFsc3 = (SerialLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (cslFsc3 == null) {
        break missingId;
      }
      id = R.id.cslFsc4;
      SerialLinkTextView cslFsc4 = (SerialLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (cslFsc4 == null) {
        break missingId;
      }
      id = R.id.cslFsc7;
      SerialLinkTextView cslFsc7 = (SerialLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (cslFsc7 == null) {
        break missingId;
      }
      id = R.id.cslFsc8;
      SerialLinkTextView cslFsc8 = (SerialLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (cslFsc8 == null) {
        break missingId;
      }
      id = R.id.ibBfVfsc1;
      SerialLinkTextView ibBfVfsc1 = (SerialLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (ibBfVfsc1 == null) {
        break missingId;
      }
      id = R.id.btnNext;
      TextView btnNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      return new FragmentOpenLv1PersDeclBinding((NestedScrollView) rootView, cbAgree, cslFsc1, cslFsc2, cslFsc3, cslFsc4, cslFsc7, cslFsc8, ibBfVfsc1, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
