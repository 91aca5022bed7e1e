/*
 * Mutable data class of nullable base addresses, all null by default: h5, trading and nontrading
 * entries for Mt4, Mt5 and St, and websocket entries with apikey counterparts for Stmts and Stmsg.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class BaseUrlBean(
    var h5: String? = null,
    var tradingMt4: String? = null,
    var tradingMt5: String? = null,
    var tradingSt: String? = null,
    var nontradingMt4: String? = null,
    var nontradingMt5: String? = null,
    var nontradingSt: String? = null,
    var websocketNost: String? = null,
    var websocketStmts: String? = null,
    var websocketStmsg: String? = null,
    var websocketapikeyStmts: String? = null,
    var websocketapikeyStmsg: String? = null
)
