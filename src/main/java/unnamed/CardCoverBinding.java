package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class CardCoverBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView platinumCover;

  @NonNull
  public final ImageView diamondCover;

  private CardCoverBinding(@NonNull FrameLayout rootView, @NonNull ImageView platinumCover, @NonNull ImageView diamondCover) {
    this.rootView = rootView;
    this.platinumCover = platinumCover;
    this.diamondCover = diamondCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.platinumCover;
      ImageView platinumCover = ViewBindings.findChildViewById(rootView, id);
      if (platinumCover == null) {
        break missingId;
      }
      id = R.id.diamondCover;
      ImageView diamondCover = ViewBindings.findChildViewById(rootView, id);
      if (diamondCover == null) {
        break missingId;
      }
      return new CardCoverBinding((FrameLayout) rootView, platinumCover, diamondCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
