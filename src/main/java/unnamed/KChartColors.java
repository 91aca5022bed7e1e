/*
 * Caches seven chart colors, named ma1 to ma7, as static ints. They are resolved once from the
 * application context when the class is first initialized, and the getters return the cached
 * values.
 */
package unnamed;

import com.example.myapplication.R;

public abstract class KChartColors {
  public static final int ma1Color;
  public static final int ma2Color;
  public static final int ma3Color;
  public static final int ma4Color;
  public static final int ma5Color;
  public static final int ma6Color;
  public static final int ma7Color;

  static {
    // AppContext.get() must return a usable context before anything first touches this class,
    // because the colors are read during class initialization and never refreshed.
    android.content.Context context = AppContext.get();
    ma1Color = context.getColor(R.color.kchartlib_ma1);
    ma2Color = context.getColor(R.color.kchartlib_ma2);
    ma3Color = context.getColor(R.color.kchartlib_ma3);
    ma4Color = context.getColor(R.color.kchartlib_ma4);
    ma5Color = context.getColor(R.color.kchartlib_ma5);
    ma6Color = context.getColor(R.color.kchartlib_ma6);
    ma7Color = context.getColor(R.color.kchartlib_ma7);
  }

  public static final int getMa1Color() {
    return ma1Color;
  }

  public static final int getMa2Color() {
    return ma2Color;
  }

  public static final int getMa3Color() {
    return ma3Color;
  }

  public static final int getMa4Color() {
    return ma4Color;
  }

  public static final int getMa5Color() {
    return ma5Color;
  }

  public static final int getMa6Color() {
    return ma6Color;
  }

  public static final int getMa7Color() {
    return ma7Color;
  }
}
