/*
 * View binding for the popup_wallet_crypto_currency_type layout, whose root must be a LinearLayout
 * holding a RecyclerView and an AppCompatTextView. inflate creates the tree without attaching it,
 * adds it to the parent if asked, and bind resolves both children by ID, throwing if either is
 * absent.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;

public final class PopupWalletCryptoCurrencyTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView moreTypeText;

  public PopupWalletCryptoCurrencyTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView moreTypeText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.moreTypeText = moreTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWalletCryptoCurrencyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWalletCryptoCurrencyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is always the layout root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_wallet_crypto_currency_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWalletCryptoCurrencyTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it holds the ID of the first child that
    // was not found.
    missingId: {
      id = R.id.rvType;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvMoreType;
      AppCompatTextView moreTypeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (moreTypeText == null) {
        break missingId;
      }

      // Reached only when both children were found; the cast requires the root to be a
      // LinearLayout.
      return new PopupWalletCryptoCurrencyTypeBinding((LinearLayout) rootView, recyclerView,
          moreTypeText);
    }
    // Reports the missing child by resource name instead of a raw integer, e.g. a missing
    // tvMoreType child names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
