/*
 * Response for account margin figures, extending BaseBean; every figure sits in a data object that
 * may be null.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class StAccMarginSimplifiedBean(
    val data: Data?
) : BaseBean() {
    /**
     * Every figure except wholeHistoryProfit arrives as a string, so callers must parse it, and
     * any field may be null.
     */
    @Keep
    data class Data(
        val balance: String?,           //账户余额
        val closeProfit: String?,       //平仓盈亏
        val credit: String?,            //赠金
        val currencyType: String?,      //货币类型
        val equity: String?,            //净值
        val followBalance: String?,     //跟投余额
        val followEquity: String?,      //跟投净值
        val followFloatingPl: String?,  //跟投浮动盈亏
        val freeMargin: String?,        //可用预付款
        val leverage: String?,          //杠杆
        val margin: String?,            //已用预付款
        val marginCall: String?,        //预付款追缴水平
        val marginStopOut: String?,     //平仓点
        val wholeHistoryProfit: Double?, //历史盈亏
    )
}
