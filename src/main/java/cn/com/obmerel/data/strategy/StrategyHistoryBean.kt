/*
 * Models strategy history as a nullable mutable list of flat entries, each holding nullable
 * amounts, dates and identifiers, on a subclass of BaseBean.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StrategyHistoryBean(
    var data: MutableList<Data>?
) : BaseBean() {
    /**
     * Every field defaults to null, so Data() builds with no arguments; amounts are strings, some
     * with Ui-suffixed counterparts.
     */
    @Keep
    data class Data(
        var pnlUi: String? = null,
        var returnUi: String? = null,
        var equityUi: String? = null,
        var investedUi: String? = null,
        var totalSharedProfitUi: String? = null,
        var applyDate: String? = null,
        var balance: String? = null,
        var copyDate: String? = null,
        var equity: String? = null,
        var followingStatus: Int? = null,
        var hasPendingOrder: Boolean? = null,
        var investmentAmount: String? = null,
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
        var copyMode: String? = null
    )
}
