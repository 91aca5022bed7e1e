package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.activity.BackEventCompat;
import androidx.annotation.Nullable;

import com.google.android.material.R;

/** 保存预测性返回手势的事件，并缓存用于转换手势进度的动画参数 */
public abstract class BackEventHandler {

  // 关联的视图
  public final View view;

  // 缓存的动画插值器，该类将使用它来转换手势值。
  public final TimeInterpolator motionInterpolator;

  // 缓存的 “中等 ”动画持续时间。
  public final int motionDurationMedium;
  // 缓存的 “短3 ”动画持续时间。
  public final int motionDurationShort3;
  // 缓存的 “短2 ”动画持续时间。
  public final int motionDurationShort2;

  // 保持后退回调事件
  public BackEventCompat backEvent;

  /**
   * 构造函数
   */
  public BackEventHandler(View view) {
    this.view = view;

    Context context = view.getContext();
    // These values are read once from the view's theme when the object is built. Because the
    // fields are final, later theme changes are not picked up.
    this.motionInterpolator = ThemeAttrResolver.resolveInterpolator(context,
        R.attr.motionEasingStandardDecelerateInterpolator,
        CubicBezierFactory.create(0.0f, 0.0f, 0.0f, 1.0f));
    this.motionDurationMedium = ThemeAttrResolver.resolveDuration(context,
        R.attr.motionDurationMedium2, 300);
    this.motionDurationShort3 = ThemeAttrResolver.resolveDuration(context,
        R.attr.motionDurationShort3, 150);
    this.motionDurationShort2 = ThemeAttrResolver.resolveDuration(context,
        R.attr.motionDurationShort2, 100);
  }

  /**
   * 变换给定输入 [0,1] 与动画插值器。
   *
   * @param input Input value in range [0,1].
   *              输入值范围[0,1]
   * @return The transformed value in range [0,1]
   *          在范围内变换值[0,1]
   */
  public float interpolate(float input) {
    // The input is not clamped here. Values outside [0,1] go straight to the interpolator.
    return motionInterpolator.getInterpolation(input);
  }

  /** Clears current back event and returns current set value. */
  // 清除后退事件的当前值，并且返回当前的回调事件
  @Nullable
  public BackEventCompat consumeBackEvent() {
    // Same body as clearBackEvent. A second call returns null until setBackEvent or swapBackEvent
    // stores a new event.
    BackEventCompat backEventCompat = this.backEvent;
    this.backEvent = null;
    return backEventCompat;
  }

  /** Clears current back event and returns current set value. */
  // 清除后退事件的当前值，并且返回当前的回调事件
  @Nullable
  public BackEventCompat clearBackEvent() {
    BackEventCompat backEventCompat = this.backEvent;
    this.backEvent = null;
    return backEventCompat;
  }

  /** Sets the current back event value. */
  // 设置当前的回退事件值
  public void setBackEvent(BackEventCompat backEventCompat) {
    // Passing null clears the event, like clearBackEvent, but without returning the old one.
    backEvent = backEventCompat;
  }

  /** Sets and returns previous back event value. */
  // 设置并且返回过去的回退事件值
  @Nullable
  public BackEventCompat swapBackEvent(BackEventCompat backEventCompat) {
    // The returned previous event is null if none was stored or it was already consumed.
    BackEventCompat oldBackEventCompat = backEvent;
    backEvent = backEventCompat;
    return oldBackEventCompat;
  }
}
