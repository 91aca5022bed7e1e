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
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/** View binding of R.layout.activity_open_acco_guide: the views its screen's code touches. */
public final class ActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTip;

  @NonNull
  public final LinearLayout layoutTab1;

  @NonNull
  public final ImageView ivTab1;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final LinearLayout layoutTab2;

  @NonNull
  public final ImageView ivTab2;

  @NonNull
  public final TextView tvTab2;

  @NonNull
  public final LinearLayout layoutTab3;

  @NonNull
  public final ImageView ivTab3;

  @NonNull
  public final TextView tvTab3;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityBinding(@NonNull LinearLayout rootView, @NonNull HeaderBar titleBar, @NonNull TextView tvTitle, @NonNull TextView tvTitleTip, @NonNull LinearLayout layoutTab1, @NonNull ImageView ivTab1, @NonNull TextView tvTab1, @NonNull LinearLayout layoutTab2, @NonNull ImageView ivTab2, @NonNull TextView tvTab2, @NonNull LinearLayout layoutTab3, @NonNull ImageView ivTab3, @NonNull TextView tvTab3, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.tvTitleTip = tvTitleTip;
    this.layoutTab1 = layoutTab1;
    this.ivTab1 = ivTab1;
    this.tvTab1 = tvTab1;
    this.layoutTab2 = layoutTab2;
    this.ivTab2 = ivTab2;
    this.tvTab2 = tvTab2;
    this.layoutTab3 = layoutTab3;
    this.ivTab3 = ivTab3;
    this.tvTab3 = tvTab3;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_acco_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      HeaderBar titleBar = (HeaderBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tvTitleTip;
      TextView tvTitleTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }
      id = R.id.layoutTab1;
      LinearLayout layoutTab1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTab1 == null) {
        break missingId;
      }
      id = R.id.ivTab1;
      ImageView ivTab1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTab1 == null) {
        break missingId;
      }
      id = R.id.tvTab1;
      TextView tvTab1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }
      id = R.id.layoutTab2;
      LinearLayout layoutTab2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTab2 == null) {
        break missingId;
      }
      id = R.id.ivTab2;
      ImageView ivTab2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTab2 == null) {
        break missingId;
      }
      id = R.id.tvTab2;
      TextView tvTab2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }
      id = R.id.layoutTab3;
      LinearLayout layoutTab3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTab3 == null) {
        break missingId;
      }
      id = R.id.ivTab3;
      ImageView ivTab3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTab3 == null) {
        break missingId;
      }
      id = R.id.tvTab3;
      TextView tvTab3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTab3 == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new ActivityBinding((LinearLayout) rootView, titleBar, tvTitle, tvTitleTip, layoutTab1, ivTab1, tvTab1, layoutTab2, ivTab2, tvTab2, layoutTab3, ivTab3, tvTab3, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
