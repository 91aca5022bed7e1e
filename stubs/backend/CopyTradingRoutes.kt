// Backend stand-in: the copy-trading server's calls that the other route files leave: a signal's details as the asking
// account sees them (`stTradeApp/signal/get`: a strategy, or a user's own public profile) and the reverse of a
// copy-trading account's position (`stTradeApp/trade/position/reverse-open-position`).
package backend

import backend.TradeRoutes.Refused
import backend.TradeRoutes.st

object CopyTradingRoutes {

    fun register(b: Backend) {
        val s = b.state
        val signals = SignalsRoutes.state

        // A signal: a strategy (active unless delisted, with the asking account's copy and follow), else the public
        // profile of the user that the signal's account (or, with none, the request's token) names.
        b.route("stTradeApp/signal/get") { call ->
            st {
                val accountId = call.param("accountId").orEmpty()
                val st = signals.strategy(call.param("signalId"))
                if (st != null) {
                    val mine = signals.copies.firstOrNull { it.strategy === st && it.accountId == accountId && it.copying }
                    mapOf("signalId" to st.strategyId, "name" to st.name, "nickname" to st.nickname, "signalStatus" to !st.delisted,
                        "copiers" to signals.copies.count { it.strategy === st && it.copying },
                        "fans" to signals.watches.count { it.strategyId == st.strategyId }.toString(),
                        "watched" to signals.watches.any { it.strategyId == st.strategyId && it.accountId == accountId },
                        "followed" to (mine != null), "followPortFolioId" to mine?.portfolioId,
                        "profitSharePercentage" to st.profitSharePercentage, "returnPercentFromSignal" to st.returnRate,
                        "introduction" to st.description)
                } else {
                    val userId = s.accounts[call.param("signalId").orEmpty()]?.userId ?: call.user().userId
                    val user = s.users[userId] ?: throw Refused(SignalsRoutes.REFUSED, "No such signal")
                    val profile = signals.profiles[userId]
                    mapOf("signalId" to call.param("signalId"),
                        "nickname" to (profile?.get("userNick") ?: user.email.substringBefore('@')),
                        "introduction" to profile?.get("signcontent"))
                }
            }
        }

        // Closes the copy-trading account's position [orderId] and opens the opposite one with its volume.
        b.route("stTradeApp/trade/position/reverse-open-position") { call ->
            st {
                val a = TradeRoutes.copyTradingAccount(s, call.param("accountId"))
                val p = s.positions[call.param("orderId").orEmpty()]?.takeIf { it.accountId == a.accountId }
                    ?: throw Refused(TradeRoutes.REFUSED, "The position is closed")
                val sym = s.symbols[p.symbol] ?: throw Refused(TradeRoutes.REFUSED, "No such symbol")
                val o = TradeRoutes.reverse(s, a, p, sym)
                mapOf("closePositionId" to p.orderId, "closeOrderId" to p.orderId, "closeOrderStatus" to true, "openOrderId" to o.orderId, "openOrderStatus" to true)
            }
        }
    }
}
