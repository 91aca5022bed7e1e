package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.LinkSpanTextView;

/**
 * Holds the views of notice_enable that the code touches.
 */
public final class NoticeEnableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinkSpanTextView noticeText;

  @NonNull
  public final ImageView dismissButton;

  private NoticeEnableBinding(@NonNull LinearLayout rootView, @NonNull LinkSpanTextView noticeText,
      @NonNull ImageView dismissButton) {
    this.rootView = rootView;
    this.noticeText = noticeText;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeEnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeEnableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.notice_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeEnableBinding bind(@NonNull View rootView) {
    int id = R.id.noticeText;
    LinkSpanTextView noticeText = ViewBindings.findChildViewById(rootView, id);
    if (noticeText != null) {
      id = R.id.dismissButton;
      ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton != null) {
        return new NoticeEnableBinding((LinearLayout) rootView, noticeText, dismissButton);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
