package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Holds the views of base that the code touches.
 */
public final class BaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View flcShowFragment;

  @NonNull
  public final HeaderBar titleLayout;

  /** The layout's click listener variable (data binding's onClickListener). */
  @Nullable
  private View.OnClickListener onClickListener;

  private BaseBinding(@NonNull LinearLayout rootView, @NonNull View flcShowFragment, @NonNull HeaderBar titleLayout) {
    this.rootView = rootView;
    this.flcShowFragment = flcShowFragment;
    this.titleLayout = titleLayout;
  }

  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    this.onClickListener = listener;
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return onClickListener;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flcShowFragment;
      View flcShowFragment = (View) ViewBindings.findChildViewById(rootView, id);
      if (flcShowFragment == null) {
        break missingId;
      }
      id = R.id.titleLayout;
      HeaderBar titleLayout = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      return new BaseBinding((LinearLayout) rootView, flcShowFragment, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
