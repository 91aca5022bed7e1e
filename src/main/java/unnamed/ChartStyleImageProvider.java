/*
 * Picks the drawable resource for each K-line style and abstract image from theme attributes.
 * Every resolver asks isChartStyleMatched and returns one of two attribute lookups. The check
 * compares the stored "chart_setting_style" value with getRedGreenStyleCode, so all resolvers
 * switch together when that setting changes.
 */
package unnamed;

import android.content.Context;

import cn.com.torrovo.R;
import cn.com.torrovo.common.storage.SpManager;

public final class ChartStyleImageProvider extends KlineStyleConfig{
  // 实例
  public static final ChartStyleImageProvider INSTANCE = new ChartStyleImageProvider();

  // 空状态抽象图
  @Override
  public int resolveEmptyAbstract(Context context) {
    // When the style matches, the attribute with the Green suffix is used; otherwise the plain
    // attribute is used.
    return isChartStyleMatched() ? ContextColorUtils.getAttrResId(context, R.attr.imgAbstractEmptyGreen)
        : ContextColorUtils.getAttrResId(context, R.attr.imgAbstractEmpty);
  }

  // 自由抽象图
  @Override
  public int resolveFreeFloatAbstract(Context context) {
    return isChartStyleMatched() ? ContextColorUtils.getAttrResId(context, R.attr.imgAbstractFreeGreen)
        : ContextColorUtils.getAttrResId(context, R.attr.imgAbstractFree);
  }

  // 顶部抽象图
  @Override
  public int resolveTopFloatAbstract(Context context) {
    return isChartStyleMatched() ? ContextColorUtils.getAttrResId(context, R.attr.imgAbstractTopGreen)
        : ContextColorUtils.getAttrResId(context, R.attr.imgAbstractTop);
  }

  // 跌空心
  @Override
  public int resolveFallHollow(Context context) {
    // Here the matched branch takes the plain attribute and the other branch takes the Blue one,
    // the reverse of the abstract images above.
    return isChartStyleMatched() ? ContextColorUtils.getAttrResId(context, R.attr.imgKlineStyleFallHollow)
        : ContextColorUtils.getAttrResId(context, R.attr.imgKlineStyleFallHollowBlue);
  }

  // 全空心
  @Override
  public int resolveFullyHollow(Context context) {
    return isChartStyleMatched() ? ContextColorUtils.getAttrResId(context, R.attr.imgKlineStyleFullyHollow)
        : ContextColorUtils.getAttrResId(context, R.attr.imgKlineStyleFullyHollowBlue);
  }

  // 全实心
  @Override
  public int resolveFullySolid(Context context) {
    // The unmatched branch uses imgStyleRedBlue, not a FullySolidBlue attribute.
    return isChartStyleMatched() ? ContextColorUtils.getAttrResId(context, R.attr.imgKlineStyleFullySolid)
        : ContextColorUtils.getAttrResId(context, R.attr.imgStyleRedBlue);
  }

  // 涨空心
  @Override
  public int resolveRisHollow(Context context) {
    return isChartStyleMatched() ? ContextColorUtils.getAttrResId(context, R.attr.imgKlineStyleRisHollow)
        : ContextColorUtils.getAttrResId(context, R.attr.imgKlineStyleRisHollowBlue);
  }

  /**
   * 判断当前的选中的样式是否匹配
   */
  public final boolean isChartStyleMatched() {
    // The stored code also defaults to this value, so when no "chart_setting_style" entry exists
    // the comparison succeeds and the matched images are chosen.
    Integer redGreenCode = getRedGreenStyleCode();
    // The stored value is read as a Number and compared by intValue, so any numeric type saved
    // under the key compares by its int value.
    return ((Number)SpManager.INSTANCE.get("chart_setting_style", redGreenCode)).intValue() == getRedGreenStyleCode();
  }

}
