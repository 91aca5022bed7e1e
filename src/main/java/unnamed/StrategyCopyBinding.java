package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import cn.com.torrovo.R;
import cn.com.torrovo.widget.HeaderBar;

/**
 * Data-binding class for activity_st_strategy_copy. Instances come only from inflateInternal or
 * bind, which create the concrete generated subclass.
 */
public abstract class StrategyCopyBinding extends ViewDataBinding {
  @NonNull
  public final LeftPanelBinding sectionOne;

  @NonNull
  public final StrategyHeadInfoBinding sectionTwo;

  @NonNull
  public final FooterBinding sectionThree;

  @NonNull
  public final SectionFourView sectionFour;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final HeaderBar headerBar;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView statusText;

  /**
   * _localFieldCount is the number of observable fields the base class tracks for this layout.
   */
  public StrategyCopyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LeftPanelBinding sectionOne, StrategyHeadInfoBinding sectionTwo,
      FooterBinding sectionThree, SectionFourView sectionFour, LinearLayout layoutContainer,
      HeaderBar headerBar, NestedScrollView scrollContainer, AppCompatTextView titleText,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.layoutContainer = layoutContainer;
    this.headerBar = headerBar;
    this.scrollContainer = scrollContainer;
    this.titleText = titleText;
    this.statusText = statusText;
  }

  @NonNull
  public static StrategyCopyBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the component overload, so the root is inflated without a parent and left
    // unattached.
    return inflate(inflater, null);
  }

  @NonNull
  public static StrategyCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static StrategyCopyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // A null component means no custom binding component is supplied.
    return ViewDataBinding.<StrategyCopyBinding>inflateInternal(inflater, R.layout.activity_st_strategy_copy, root, attachToRoot, component);
  }

  public static StrategyCopyBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<StrategyCopyBinding>inflateInternal(inflater, R.layout.activity_st_strategy_copy, null, false, component);
  }

  public static StrategyCopyBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static StrategyCopyBinding bind(View view, Object component) {
    // bind checks the view against this layout id. The cast assumes the view was inflated from
    // activity_st_strategy_copy.
    return (StrategyCopyBinding)bind(component, view, R.layout.activity_st_strategy_copy);
  }
}
