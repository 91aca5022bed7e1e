/*
 * Response wrapper that extends BaseBean and carries a nullable list of per-account Data
 * snapshots. Each Data stores its amounts as nullable strings, while createTime and lastLogin are
 * Longs defaulting to 0 and wholeHistoryProfit is a Double defaulting to 0.0. Data is a plain
 * class rather than a data class, so the wrapper's generated equals compares list items by
 * identity, not by their field values.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean
import java.io.Serializable

@Keep
data class StAccMarginBean(
    val data: List<Data>?
) : BaseBean(), Serializable {
    @Keep
    class Data : Serializable {
        var accountId: String? = null
        var accountTypeName: String? = null
        var balance: String? = null
        var createTime: Long = 0
        var credit: String? = null
        var currencyType: String? = null
        var equity: String? = null
        var floatingPl: String? = null
        var followBalance: String? = null
        var followEquity: String? = null
        var followFloatingPl: String? = null
        var followFreeMargin: String? = null
        var followMarginUsed: String? = null
        var followProfit: String? = null
        var freeMargin: String? = null
        var isSignal = false
        var lastLogin: Long = 0
        var lastLoginDate: String? = null
        var leverage: String? = null
        /**
         * The private setter leaves marginCall read-only outside Data, and marginStopOut below
         * works the same way.
         */
        var marginCall: String? = null
            private set
        var marginLevel: String? = null
        var marginStopOut: String? = null
            private set
        var marginUsed: String? = null
        var masterPortfolioId: String? = null
        var nickName: String? = null
        var profit: String? = null
        var publicTrade: Boolean? = null
        var returnRate: String? = null
        var serverAccountId: String? = null
        var serverId: String? = null
        var totalHistoryProfit: String? = null
        var wholeHistoryProfit = 0.0
        var readOnly: Boolean? = false
        var allowReset: Boolean? = false
    }

}
