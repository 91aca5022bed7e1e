/*
 * Defines integer codes for candlestick chart settings and builds option lists that pair each code
 * with a display label and an int value. Each option is a kotlin Triple of label string, code, and
 * a value from either an abstract resolve method supplied by a subclass or a theme attribute
 * lookup. getOptionLabel maps a code back to its label.
 */
package unnamed;

import android.content.Context;

import cn.com.torrovo.R;

import java.util.List;

import kotlin.Triple;

public abstract class KlineStyleConfig {

  /**
   * Codes 6, 7 and 8 form the abstract group; 1, 2, 3 and 0 the style group; 4 and 5 the color
   * group; and 9 and 10 the up/down color pair. All of these codes are distinct.
   */
  public final int freeFloatAbstract = 7;

  public final int emptyAbstract = 8;

  /**
   * Supplies the third element of the top-float entry in getAbstractOptions, and is called each
   * time that list is built.
   */
  public abstract int resolveTopFloatAbstract(Context context);

  public abstract int resolveFreeFloatAbstract(Context context);

  public abstract int resolveEmptyAbstract(Context context);


  public final int getTopFloatAbstractCode() {
    return topFloatAbstract;
  }

  public final int getFreeFloatAbstractCode() {
    return freeFloatAbstract;
  }

  public final int getEmptyAbstractCode() {
    return emptyAbstract;
  }

  public final int getRedGreenDownCode() {
    return redGreenDown;
  }

  public final int getGreenRedDownCode() {
    return greenRedDown;
  }

  public final int getFallHollowStyleCode() {
    return fallHollowStyle;
  }

  public final int getFullyHollowStyleCode() {
    return fullyHollowStyle;
  }

  public final int getFullySolidStyleCode() {
    return fullySolidStyle;
  }

  public final int getRisHollowStyleCode() {
    return risHollowStyle;
  }

  public final int getRedBlueStyleCode() {
    return redBlueStyle;
  }

  public final int getRedGreenStyleCode() {
    return redGreenStyle;
  }

  public final int redGreenDown = 9;

  public final int greenRedDown = 10;

  public final int redGreenStyle = 4;


  public final int redBlueStyle = 5;

  /**
   * Both entries share the chart_style_setting label. They differ in code (4 or 5) and in the
   * value ContextColorUtils.getAttrResId returns for each theme attribute.
   */
  public final List getColorOptions(Context context) {
    return CollectionUtils.listOf(new Triple[]{new Triple(context.getString(R.string.chart_style_setting), redGreenStyle, ContextColorUtils.getAttrResId(context, R.attr.imgStyleRedGreen)), new Triple(context.getString(R.string.chart_style_setting), redBlueStyle, ContextColorUtils.getAttrResId(context, R.attr.imgStyleRedBlue))});
  }


  public final int topFloatAbstract = 6;


  /**
   * Built fresh on each call, in the order top float, free float, empty; each call re-invokes the
   * three resolve methods.
   */
  public final List getAbstractOptions(Context context) {
    return CollectionUtils.listOf(new Triple[]{new Triple(context.getString(R.string.chart_kline_abstract_top_float), topFloatAbstract, resolveTopFloatAbstract(context)), new Triple(context.getString(R.string.chart_kline_abstract_free_float), freeFloatAbstract, resolveFreeFloatAbstract(context)), new Triple(context.getString(R.string.chart_kline_abstract_empty), emptyAbstract, resolveEmptyAbstract(context))});
  }

  public final int fullySolidStyle = 1;

  public abstract int resolveFullySolid(Context context);

  // Left at its default value of 0.
  public int fullyHollowStyle;

  public abstract int resolveFullyHollow(Context context);

  public final int risHollowStyle = 2;


  public abstract int resolveRisHollow(Context context);

  public final int fallHollowStyle = 3;

  public abstract int resolveFallHollow(Context context);

  /**
   * Four entries, in the order fully solid (1), fully hollow (0), ris hollow (2), fall hollow (3).
   * fullyHollowStyle is read at call time, since it is not final.
   */
  public final List getStyleOptions(Context context) {
    return CollectionUtils.listOf(new Triple[]{new Triple(context.getString(R.string.chart_kline_style_fully_solid), fullySolidStyle, resolveFullySolid(context)), new Triple(context.getString(R.string.chart_kline_style_fully_hollow),fullyHollowStyle, resolveFullyHollow(context)), new Triple(context.getString(R.string.chart_kline_style_ris_hollow), risHollowStyle, resolveRisHollow(context)), new Triple(context.getString(R.string.chart_kline_style_fall_hollow), fallHollowStyle, resolveFallHollow(context))});
  }

  /**
   * Compares code against each field in turn, checking fullyHollowStyle first, and returns the
   * label of the first match. For example, code 7 yields the free-float label, and an unmatched
   * code such as 11 yields an empty string.
   */
  public final String getOptionLabel(Context context, int code) {
    if (code == fullyHollowStyle) {
      return context.getString(R.string.chart_kline_style_fully_hollow);
    } else if (code == fullySolidStyle) {
      return context.getString(R.string.chart_kline_style_fully_solid);
    } else if (code == risHollowStyle) {
      return context.getString(R.string.chart_kline_style_ris_hollow);
    } else if (code == fallHollowStyle) {
      return context.getString(R.string.chart_kline_style_fall_hollow);
    } else if (code == greenRedDown) {
      return context.getString(R.string.chart_change_color_red_up_green_down);
    } else if (code == redGreenDown) {
      return context.getString(R.string.chart_change_color_green_up_red_down);
    } else if (code == topFloatAbstract) {
      return context.getString(R.string.chart_kline_abstract_top_float);
    } else if (code == freeFloatAbstract) {
      return context.getString(R.string.chart_kline_abstract_free_float);
    } else {
      return code == emptyAbstract ? context.getString(R.string.chart_kline_abstract_empty) : "";
    }
  }

}
