/*
 * Holds a response whose data is a nullable list of account records, each with ids, leverage, and
 * balance, equity, margin and profit figures, plus a second set of figures with the follow prefix.
 * The wrapper and each record implement Serializable, so a whole response can be Java-serialized.
 * Most amounts are nullable strings and must be parsed before arithmetic.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean
import java.io.Serializable

@Keep
data class StAccMarginBean(val data: List<Data>?) : BaseBean(), Serializable {

    @Keep
    class Data : Serializable {
        var accountId: String? = null
        var accountTypeName: String? = null
        var nickName: String? = null
        var currencyType: String? = null
        var createTime: Long = 0
        var lastLogin: Long = 0
        var lastLoginDate: String? = null
        var leverage: String? = null
        var balance: String? = null
        var equity: String? = null
        var profit: String? = null
        var credit: String? = null
        var freeMargin: String? = null
        var marginLevel: String? = null
        /**
         * The setter is private and nothing in Data assigns it, so outside code can only read
         * these two values.
         */
        var marginCall: String? = null
            private set
        var marginStopOut: String? = null
            private set
        var serverId: String? = null
        var serverAccountId: String? = null
        var floatingPl: String? = null
        var marginUsed: String? = null
        var totalHistoryProfit: String? = null
        var returnRate: String? = null
        var wholeHistoryProfit: Double = 0.toDouble()
        var masterPortfolioId: String? = null
        var publicTrade: Boolean? = null
        var isSignal: Boolean = false
        var followBalance: String? = null
        var followEquity: String? = null
        var followFloatingPl: String? = null
        var followFreeMargin: String? = null
        var followMarginUsed: String? = null
        var followProfit: String? = null
    }
}
