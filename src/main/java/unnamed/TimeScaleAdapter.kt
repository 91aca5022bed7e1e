package unnamed

import cn.com.torrovo.data.init.ShareProductData

/** The time-sharing chart's price scale: prices in the symbol's digits. */
class TimeScaleAdapter(data: ShareProductData?) {
    private var digits = data?.digits ?: ChartConfig.digits()

    fun setDecimalDigits(value: Int) {
        digits = value
    }

    fun format(value: Float): String = NumberUtil.format(value, digits, true)
}
