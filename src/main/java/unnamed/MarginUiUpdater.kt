/*
 * Reformats an order bean's margin-level and free-margin strings only when their source fields
 * differ from the previous bean, and reports whether anything was reformatted.
 */
package unnamed

import cn.com.torrovo.trade.data.KlineOneTapOrderBean

object MarginUiUpdater {

    /**
     * 统一处理 freeMarginUi / marginLevelUi。
     * 返回值表示是否有字段发生变化并已重新格式化。
     */
    fun updateMarginUi(
        latest: KlineOneTapOrderBean,
        previous: KlineOneTapOrderBean?
    ): Boolean {
        // With no previous bean, both strings are formatted and true is returned unconditionally.
        if (previous == null) {
            latest.marginLevelUi = NumberFormatUtils.formatWithZeros(
                NumberFormatUtils.formatNumberOrZero(
                    latest.marginLevel,
                    2,
                    false
                ), 2
            )
            latest.freeMarginUi = NumberFormatUtils.formatWithZeros(
                latest.freeMargin.formatAmount(), -1
            )
            return true
        }

        var needListRefresh = false
        // A change in marginCall or marginStopOut alone also reformats marginLevelUi and returns
        // true, even though the text depends only on marginLevel.
        if (latest.marginLevel != previous.marginLevel
            || latest.marginCall != previous.marginCall
            || latest.marginStopOut != previous.marginStopOut
        ) {
            latest.marginLevelUi = NumberFormatUtils.formatWithZeros(
                NumberFormatUtils.formatNumberOrZero(
                    latest.marginLevel,
                    2,
                    false
                ), 2
            )
            needListRefresh = true
        }
        // A string that is not reformatted keeps whatever text latest already holds; nothing is
        // copied from previous.
        if (latest.freeMargin != previous.freeMargin) {
            latest.freeMarginUi = NumberFormatUtils.formatWithZeros(
                latest.freeMargin.formatAmount(), -1
            )
            needListRefresh = true
        }
        return needListRefresh
    }
}
