package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import cn.com.torrovo.R;
import cn.com.torrovo.common.view.custom.IndicatorNumView;
import cn.com.torrovo.common.view.tablayout.DslTabLayout;
import cn.com.torrovo.widget.HeaderBar;
import com.youth.banner.Banner;

/**
 * Data binding of R.layout.activity_deposit_step1 (its screen's base inflates it through
 * DataBindingUtil, whose mapper builds it): the views its screen's code touches, and the click
 * listener the layout hands to ivSwitch.
 */
public class ActivityDepositStep1Binding extends ViewDataBinding {
  @NonNull
  public final HeaderBar titleBar;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final IndicatorNumView indicator;

  @NonNull
  public final LinearLayout nativeContentLayout;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final WebView webView;

  @Nullable
  private View.OnClickListener mOnClickListener;

  public ActivityDepositStep1Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.titleBar = required(root, R.id.titleBar);
    this.accountLayout = required(root, R.id.accountLayout);
    this.tvAccount = required(root, R.id.tvAccount);
    this.tvAccountType = required(root, R.id.tvAccountType);
    this.ivSwitch = required(root, R.id.ivSwitch);
    this.tvBalance = required(root, R.id.tvBalance);
    this.tvUpdateTime = required(root, R.id.tvUpdateTime);
    this.bannerLayout = required(root, R.id.bannerLayout);
    this.banner = required(root, R.id.banner);
    this.indicator = required(root, R.id.indicator);
    this.nativeContentLayout = required(root, R.id.nativeContentLayout);
    this.tabLayout = required(root, R.id.tabLayout);
    this.viewPager2 = required(root, R.id.viewPager2);
    this.webView = required(root, R.id.webView);
  }

  private static <T extends View> T required(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  /** The layout's onClick variable: handed to its clickable views. */
  public void setOnClickListener(@Nullable View.OnClickListener listener) {
    mOnClickListener = listener;
    ivSwitch.setOnClickListener(listener);
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /** Nothing is bound through variables: the listener goes straight to its view. */
  @Override
  protected void executeBindings() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  @NonNull
  public static ActivityDepositStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositStep1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deposit_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositStep1Binding bind(@NonNull View view) {
    return new ActivityDepositStep1Binding(null, view);
  }
}
