package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;

public final class DialogBottomAgreeRejectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubContent;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAgreeDescribe;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvEnd;

  private DialogBottomAgreeRejectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubTitle, @NonNull TextView tvContent, @NonNull TextView tvSubContent, @NonNull TextView tvAgree, @NonNull TextView tvAgreeDescribe, @NonNull TextView tvStart, @NonNull TextView tvEnd) {
    this.rootView = rootView;
    this.tvSubTitle = tvSubTitle;
    this.tvContent = tvContent;
    this.tvSubContent = tvSubContent;
    this.tvAgree = tvAgree;
    this.tvAgreeDescribe = tvAgreeDescribe;
    this.tvStart = tvStart;
    this.tvEnd = tvEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAgreeRejectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAgreeRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_agree_reject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAgreeRejectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSubContent;
      TextView tvSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubContent == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvAgreeDescribe;
      TextView tvAgreeDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeDescribe == null) {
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

      return new DialogBottomAgreeRejectBinding((LinearLayout) rootView, tvSubTitle, tvContent, tvSubContent, tvAgree, tvAgreeDescribe, tvStart, tvEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
