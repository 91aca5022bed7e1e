package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.system.LinkSpanTextView;

public final class DialogBottomEnableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinkSpanTextView tvContent;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final LinkSpanTextView tvAgree;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvEnd;

  private DialogBottomEnableBinding(@NonNull LinearLayout rootView, @NonNull LinkSpanTextView tvContent, @NonNull CheckBox cbAgree, @NonNull LinkSpanTextView tvAgree, @NonNull TextView tvLink, @NonNull TextView tvPrompt, @NonNull TextView tvStart, @NonNull TextView tvEnd) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.cbAgree = cbAgree;
    this.tvAgree = tvAgree;
    this.tvLink = tvLink;
    this.tvPrompt = tvPrompt;
    this.tvStart = tvStart;
    this.tvEnd = tvEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomEnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomEnableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomEnableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContent;
      LinkSpanTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }
      id = R.id.tvAgree;
      LinkSpanTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }
      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }
      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }
      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }
      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }
      return new DialogBottomEnableBinding((LinearLayout) rootView, tvContent, cbAgree, tvAgree, tvLink, tvPrompt, tvStart, tvEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
