/*
 * Backs the partial-close screen: it formats the order's close price and prorated profit, and
 * steps or normalizes the volume a user enters against minVolume, maxVolume and stepVolume. These
 * bounds are plain strings that callers set before the volume methods run, and data supplies the
 * order whose volume can override the input. All arithmetic goes through string helpers. Stepped
 * and normalized volumes come back formatted to two decimals.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareOrderData
import unnamed.addStrings
import unnamed.compareStrings
import unnamed.divideStrings
import unnamed.formatDecimalString
import unnamed.formatPlainString
import unnamed.formatStringNumber
import unnamed.isIntegerMultiple
import unnamed.multiplyStrings
import unnamed.substringOrDefault
import unnamed.subtractStrings

class ClosePositionViewModel : BaseViewModel() {
    //订单数据
    var data: ShareOrderData? = null

    //最小持仓
    var minVolume = "0.01"

    //最大持仓
    var maxVolume = "0.0"

    //持仓单位
    var stepVolume = "0.0"

    //键盘输入持仓量
    var isInputVolumeFromKeyBoard = false

    //计算当前价格
    fun getCurrentPrice() =
        data?.closePrice.formatDecimalString(data?.digits ?: 2)


    //计算当前浮动盈亏
    //format(ProfitValue * CurrentQuantity / Quantity)
    fun getProfit(orderData: ShareOrderData, volume: String): String {
        val profitValue = orderData.profit.toString()
        val profit = multiplyStrings(profitValue, volume).divideStrings(
            orderData.volume,
            8
        )
        val profitStr = profit.formatPlainString()
        return if (compareStrings(profitStr, "0") == 1) {
            "+${profitStr}"
        } else {
            profitStr
        }
    }


    fun volumeAdd(currentCount: String): String {
        val addStr = addStrings(currentCount, stepVolume)
        // The step is applied only while the current count is below maxVolume and the sum stays
        // under 1000; otherwise the count is returned unchanged.
        if (compareStrings(currentCount, maxVolume) == -1) {
            if (compareStrings(addStr, "1000") == -1) {
                return formatStringNumber(addStr, 2, false)
            }
        }
        return currentCount
    }


    fun volumeSub(currentCount: String): String {
        val subStr = subtractStrings(currentCount, stepVolume)
        // Subtraction happens only while the current count is above minVolume; at or below it the
        // count comes back as passed.
        if (compareStrings(currentCount, minVolume) == 1) {
            if (compareStrings(subStr, "1000") == -1) {
                return formatStringNumber(subStr, 2, false)
            }
        }
        return currentCount
    }

    fun calculateVolume(value: String): String {
        //订单持仓小于最小持仓时全平
        data?.volume?.let {
            // An order holding less than minVolume cannot be split, so its whole volume is
            // returned whatever value was entered.
            if (compareStrings(it, minVolume) == -1) {
                return data?.volume ?: "0"
            }
        }
        if (compareStrings(value, minVolume) == -1) {
            return minVolume
        }
        // Values off the step grid are rounded up to the next multiple: for value 0.25 and step
        // 0.1, the quotient is about 2.5, its integer part 2 times 0.1 is 0.2, and one more step
        // gives 0.30.
        return if (value.isIntegerMultiple(stepVolume)) {
            value.formatDecimalString(2)
        } else {
            //先转成字符串用于判断整数位
            val countStr = value.divideStrings(stepVolume, 2)
            //将整数位 * 步长
            val multiStr = multiplyStrings(countStr.substringOrDefault(0, countStr.indexOf("."), countStr), stepVolume)
            //再加一个步长 作为 缺少的持仓量
            addStrings(multiStr, stepVolume).formatDecimalString(2)
        }
    }
}
