// Backend stand-in: the order tab's and the chart's side calls (free stock orders, a symbol's related items and contract details, the negative-balance reset), answered from the stand-in's accounts and symbols.
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The calls that the order tab and the K-line screens make beside trading: the free stock orders
 * of the stock promotion (by trading account; none until the promotion grants some), the items
 * related to a symbol (the stand-in holds no news or calendar, so they are empty for a known
 * symbol), a symbol's contract details (the stand-in charges no swap, keeps pending orders until
 * cancelled and charges both legs of a locked pair) and the reset of a negative balance.
 */
object TradeInfoRoutes {

    /** The free stock orders that the stock promotion granted, by trading account, in FreeOrdersBean.Obj's form. */
    val freeStocks = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()

    fun register(b: Backend) {
        val s = b.state

        b.route("mo/stockActivity/stockListDetail") { call ->
            val login = call.param("login").orEmpty()
            if (s.accounts[login] == null) mapOf("resultCode" to "V10001", "msgInfo" to "Trading account not found")
            else mapOf("resultCode" to "V00000", "msgInfo" to "success",
                "data" to mapOf("obj" to freeStocks.getOrPut(login) { CopyOnWriteArrayList() }))
        }

        b.route("mo/product/listRelatedItems") { call ->
            if (s.symbols[call.param("productCode").orEmpty()] == null) b.fail("V10001", "Unknown product")
            else b.ok(mapOf("productNews" to emptyList<Any>(), "finIndex" to emptyList<Any>(), "reuterNews" to emptyList<Any>()))
        }

        // Logged in (the account's id as login) and as a guest (the trade server's form).
        for (path in listOf("stTradeApp/trade/product/detail", "api/trade/symbol/getDetail")) b.route(path) { call ->
            val sym = s.symbols[call.param("symbol").orEmpty()]
            if (sym == null) b.fail("V10001", "Unknown symbol")
            else b.okData(mapOf("gtc" to "Good till cancelled", "swapMode" to "Points", "swap" to "0",
                "swapBuy" to "0", "swapSell" to "0",
                "marginLock" to money(2 * TradeRoutes.margin(sym, 1.0, sym.bid, call.param("login").orEmpty()))))
        }

        // A negative balance may be reset to zero: the check shows the reset, the reset clears it.
        b.route("api/trade/primary/accountClearing/app/check-rest/single") { call ->
            val a = s.accounts[call.param("accountId") ?: call.param("account") ?: ""]
            if (a == null) b.fail(TradeRoutes.TOKEN_EXPIRED, "Trading account not logged in")
            else mapOf("code" to "200", "msgInfo" to "success",
                "data" to mapOf("displayFlag" to (a.balance < 0), "serverId" to a.serverId, "accountId" to a.accountId))
        }
        b.route("api/trade/primary/accountClearing/app/reset") { call ->
            val a = s.accounts[call.param("accountNo") ?: call.param("account") ?: ""]
            when {
                a == null -> b.fail(TradeRoutes.TOKEN_EXPIRED, "Trading account not logged in")
                a.balance >= 0 -> b.fail(TradeRoutes.REFUSED, "The balance is not negative")
                else -> { a.balance = 0.0; mapOf("code" to "200", "msgInfo" to "Your balance has been reset") }
            }
        }
    }
}
