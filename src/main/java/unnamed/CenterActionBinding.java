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

/**
 * Holds the views of center_action that the code touches.
 */
public final class CenterActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View highlightColor;

  @NonNull
  public final View movementMethod;

  @NonNull
  public final TextView tvContent;

  private CenterActionBinding(@NonNull LinearLayout rootView, @NonNull View highlightColor, @NonNull View movementMethod, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.highlightColor = highlightColor;
    this.movementMethod = movementMethod;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.center_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.highlightColor;
      View highlightColor = (View) ViewBindings.findChildViewById(rootView, id);
      if (highlightColor == null) {
        break missingId;
      }
      id = R.id.movementMethod;
      View movementMethod = (View) ViewBindings.findChildViewById(rootView, id);
      if (movementMethod == null) {
        break missingId;
      }
      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      return new CenterActionBinding((LinearLayout) rootView, highlightColor, movementMethod, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
