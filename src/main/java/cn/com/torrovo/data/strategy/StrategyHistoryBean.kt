/*
 * Holds a response that extends BaseBean with a nullable, mutable list of Data records, each a
 * flat set of nullable fields defaulting to null, so any subset can be filled.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StrategyHistoryBean(
    var data: MutableList<Data>?,

) : BaseBean(){
    /**
     * Amounts such as balance, equity and roi are strings, and the UI-suffixed fields are separate
     * strings; nothing here converts between them.
     */
    @Keep
    data class Data(
        var pnlUI: String? = null,
        var returnUI: String? = null,
        var equityUI: String? = null,
        var investedUI: String? = null,
        var totalSharedProfitUI: String? = null,
        var applyDate: String? = null,
        var balance: String? = null,
        var copyDate: String? = null,
        var equity: String? = null,
        var followingStatus: Int? = null,
        var hasPendingOrder: Boolean? = null,
        var investmentAmount: String? = null,
        var investmentCredit: String? = null,
        var marginUsed: String? = null,
        var pnL: String? = null,
        var portfolioId: String? = null,
        var profilePictureUrl: String? = null,
        var profit: String? = null,
        var profitShareRatio: String? = null,
        var roi: String? = null,
        var strategyId: String? = null,
        var strategyName: String? = null,
        var strategyNo: String? = null,
        var stopDate: String? = null,
        var totalDeposit: String? = null,
        var totalSharedProfit: String? = null,
        var copyMode: String? = null,
    )

}
