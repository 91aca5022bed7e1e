/*
 * Gives typed access to the vs_wallet_unactivated layout. inflate builds the view tree, and bind
 * resolves the fourteen child views by id in a fixed order. bind stops at the first absent view
 * with an error that names its resource.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.torrovo.R;

/**
 * 布局 vs_wallet_unactivated 的绑定类，直接持有各子 View 的引用，通过字段访问。
 */
public final class VsWalletUnactivatedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final AppCompatImageView ivWallet;

  /**
   * The only child held as a plain View, so a view of any type with this id is accepted.
   */
  @NonNull
  public final View split1;

  @NonNull
  public final AppCompatTextView tvActivate;

  @NonNull
  public final AppCompatTextView tvActivateNow;

  @NonNull
  public final AppCompatTextView tvActivatePrompt;

  @NonNull
  public final AppCompatTextView tvIntroInfo1;

  @NonNull
  public final AppCompatTextView tvIntroInfo2;

  @NonNull
  public final AppCompatTextView tvIntroInfo3;

  @NonNull
  public final AppCompatTextView tvIntroSubTitle1;

  @NonNull
  public final AppCompatTextView tvIntroSubTitle2;

  @NonNull
  public final AppCompatTextView tvIntroSubTitle3;

  @NonNull
  public final AppCompatTextView tvIntroTitle;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  /**
   * Stores the given views as they are. The annotations only document non-null expectations;
   * nothing here checks them, so callers other than bind must supply every view.
   */
  public VsWalletUnactivatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAgreement, @NonNull AppCompatImageView ivWallet, @NonNull View split1,
      @NonNull AppCompatTextView tvActivate, @NonNull AppCompatTextView tvActivateNow,
      @NonNull AppCompatTextView tvActivatePrompt, @NonNull AppCompatTextView tvIntroInfo1,
      @NonNull AppCompatTextView tvIntroInfo2, @NonNull AppCompatTextView tvIntroInfo3,
      @NonNull AppCompatTextView tvIntroSubTitle1, @NonNull AppCompatTextView tvIntroSubTitle2,
      @NonNull AppCompatTextView tvIntroSubTitle3, @NonNull AppCompatTextView tvIntroTitle,
      @NonNull AppCompatTextView tvPrivacy) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.ivWallet = ivWallet;
    this.split1 = split1;
    this.tvActivate = tvActivate;
    this.tvActivateNow = tvActivateNow;
    this.tvActivatePrompt = tvActivatePrompt;
    this.tvIntroInfo1 = tvIntroInfo1;
    this.tvIntroInfo2 = tvIntroInfo2;
    this.tvIntroInfo3 = tvIntroInfo3;
    this.tvIntroSubTitle1 = tvIntroSubTitle1;
    this.tvIntroSubTitle2 = tvIntroSubTitle2;
    this.tvIntroSubTitle3 = tvIntroSubTitle3;
    this.tvIntroTitle = tvIntroTitle;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsWalletUnactivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsWalletUnactivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the root to parent by hand,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vs_wallet_unactivated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the same root view that was just inflated and possibly attached.
    return bind(root);
  }

  @NonNull
  public static VsWalletUnactivatedBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block serves as a single failure exit. Each id assignment comes before its
    // lookup, so when a break fires, id still holds the id of the view that was not found.
    missingId: {
      // The lookup order matters only for error reporting: if several ids are absent, the first
      // one in this sequence, starting with cbAgreement, is the one named.
      id = R.id.cbAgreement;
      CheckBox cbAgreement = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.ivWallet;
      AppCompatImageView ivWallet = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWallet == null) {
        break missingId;
      }

      id = R.id.split1;
      // No cast is needed because the field is typed as View.
      View split1 = ViewBindings.findChildViewById(rootView, id);
      if (split1 == null) {
        break missingId;
      }

      id = R.id.tvActivate;
      // A cast like this one throws ClassCastException if the view with this id is not an
      // AppCompatTextView, instead of reaching the missing-id message.
      AppCompatTextView tvActivate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActivate == null) {
        break missingId;
      }

      id = R.id.tvActivateNow;
      AppCompatTextView tvActivateNow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActivateNow == null) {
        break missingId;
      }

      id = R.id.tvActivatePrompt;
      AppCompatTextView tvActivatePrompt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActivatePrompt == null) {
        break missingId;
      }

      id = R.id.tvIntroInfo1;
      AppCompatTextView tvIntroInfo1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntroInfo1 == null) {
        break missingId;
      }

      id = R.id.tvIntroInfo2;
      AppCompatTextView tvIntroInfo2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntroInfo2 == null) {
        break missingId;
      }

      id = R.id.tvIntroInfo3;
      AppCompatTextView tvIntroInfo3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntroInfo3 == null) {
        break missingId;
      }

      id = R.id.tvIntroSubTitle1;
      AppCompatTextView tvIntroSubTitle1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntroSubTitle1 == null) {
        break missingId;
      }

      id = R.id.tvIntroSubTitle2;
      AppCompatTextView tvIntroSubTitle2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntroSubTitle2 == null) {
        break missingId;
      }

      id = R.id.tvIntroSubTitle3;
      AppCompatTextView tvIntroSubTitle3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntroSubTitle3 == null) {
        break missingId;
      }

      id = R.id.tvIntroTitle;
      AppCompatTextView tvIntroTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntroTitle == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of another type fails here with
      // ClassCastException, even after every child was found.
      return new VsWalletUnactivatedBinding((ConstraintLayout) rootView, cbAgreement, ivWallet,
          split1, tvActivate, tvActivateNow, tvActivatePrompt, tvIntroInfo1, tvIntroInfo2,
          tvIntroInfo3, tvIntroSubTitle1, tvIntroSubTitle2, tvIntroSubTitle3, tvIntroTitle,
          tvPrivacy);
    }
    // Converts the failing id to its full resource name so the exception text shows which layout
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
