package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.LinkSpanTextView;

/** View binding for fragment_tfa_bind_prompt. */
public final class TfaBindPromptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group groupTop;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final LinkSpanTextView tvDownloadTip;

  @NonNull
  public final LinkSpanTextView tvDisclaimer;

  public TfaBindPromptBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupTop,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvNext,
      @NonNull LinkSpanTextView tvDownloadTip, @NonNull LinkSpanTextView tvDisclaimer) {
    this.rootView = rootView;
    this.groupTop = groupTop;
    this.ivIcon = ivIcon;
    this.ivClose = ivClose;
    this.tvNext = tvNext;
    this.tvDownloadTip = tvDownloadTip;
    this.tvDisclaimer = tvDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TfaBindPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TfaBindPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tfa_bind_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TfaBindPromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupTop;
      Group groupTop = ViewBindings.findChildViewById(rootView, id);
      if (groupTop == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvNext;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvDownloadTip;
      LinkSpanTextView tvDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTip == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      LinkSpanTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      return new TfaBindPromptBinding((ConstraintLayout) rootView, groupTop, ivIcon, ivClose, tvNext,
          tvDownloadTip, tvDisclaimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
