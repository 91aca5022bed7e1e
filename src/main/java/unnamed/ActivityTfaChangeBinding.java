package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

public final class ActivityTfaChangeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ImageView ivFirstTab;

  @NonNull
  public final TextView tvFirstTab;

  @NonNull
  public final ImageView ivSecondTab;

  @NonNull
  public final TextView tvSecondTab;

  private ActivityTfaChangeBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar headerBar, @NonNull LinearLayout tabContainer, @NonNull ImageView ivFirstTab, @NonNull TextView tvFirstTab, @NonNull ImageView ivSecondTab, @NonNull TextView tvSecondTab) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.tabContainer = tabContainer;
    this.ivFirstTab = ivFirstTab;
    this.tvFirstTab = tvFirstTab;
    this.ivSecondTab = ivSecondTab;
    this.tvSecondTab = tvSecondTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTfaChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTfaChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tfa_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTfaChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerBar;
      HeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }
      id = R.id.ivFirstTab;
      ImageView ivFirstTab = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstTab == null) {
        break missingId;
      }
      id = R.id.tvFirstTab;
      TextView tvFirstTab = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTab == null) {
        break missingId;
      }
      id = R.id.ivSecondTab;
      ImageView ivSecondTab = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondTab == null) {
        break missingId;
      }
      id = R.id.tvSecondTab;
      TextView tvSecondTab = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTab == null) {
        break missingId;
      }
      return new ActivityTfaChangeBinding((LinearLayout) rootView, headerBar, tabContainer, ivFirstTab, tvFirstTab, ivSecondTab, tvSecondTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
