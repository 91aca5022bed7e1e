// Backend stand-in: the trading endpoints (open, pending, modify, close, reverse, close by, batch close, watchlist) answered from the stand-in's accounts, symbols, orders and positions.
package backend

import com.google.gson.JsonParser
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * The trade server's calls (`api/trade/...`). A request names its trading account (`account`);
 * market orders (cmd 0 buy, 1 sell) become positions priced at the current quote, pending orders
 * (cmd 2-7) wait at their price, and closing a position adds its profit to the balance.
 */
object TradeRoutes {

    /** An account's leverage: the one it was given, else 500, as the account routes report it. */
    fun leverage(accountId: String): Int = AccountRoutes.state.leverage[accountId] ?: 500
    const val TOKEN_EXPIRED = "400503"
    const val NO_MARGIN = "305001"
    const val REFUSED = "400001"

    class Refused(val code: String, msg: String) : RuntimeException(msg)

    fun register(b: Backend) {
        val s = b.state
        registerOld(b)

        b.route("api/trade/position/open") { call ->
            answer {
                val a = account(s, call)
                val sym = symbol(s, call.param("symbol"))
                val cmd = (call.param("orderType") ?: call.param("cmd"))?.toIntOrNull() ?: 0
                mapOf("order" to market(s, a, sym, cmd, num(call, "volume"), num(call, "tp", "takeProfit"), num(call, "sl", "stopLoss")).orderId)
            }
        }

        b.route("api/trade/order/pending") { call ->
            answer {
                val a = account(s, call)
                val sym = symbol(s, call.param("symbol"))
                val cmd = (call.param("cmd") ?: call.param("orderType"))?.toIntOrNull() ?: -1
                val o = pending(s, a, sym, cmd, num(call, "volume"), num(call, "price", "priceOrder"), num(call, "tp", "takeProfit"), num(call, "sl", "stopLoss"))
                mapOf("order" to o.orderId)
            }
        }

        // The account's pending orders, in the form the app's order beans read.
        b.route("api/trade/order/getList") { call ->
            answer {
                val a = account(s, call)
                s.orders.values.filter { it.accountId == a.accountId }.sortedBy { it.openTime }.map { orderJson(s, it) }
            }
        }

        b.route("api/trade/order/update") { call ->
            answer {
                val a = account(s, call)
                val o = s.orders[call.param("orderId") ?: call.param("order")]?.takeIf { it.accountId == a.accountId }
                    ?: throw Refused(REFUSED, "No such order")
                num(call, "price", "priceOrder", "orderPrice").takeIf { it > 0.0 }?.let { o.price = it }
                call.param("volume")?.toDoubleOrNull()?.let { o.volume = checkVolume(symbol(s, o.symbol), it) }
                o.tp = num(call, "tp", "takeProfit")
                o.sl = num(call, "sl", "stopLoss")
                mapOf("referenceId" to call.param("referenceId"), "orderId" to o.orderId)
            }
        }

        b.route("api/trade/order/cancel") { call ->
            answer {
                val a = account(s, call)
                val id = cancel(s, a, call.param("orderId"), REFUSED)
                mapOf("referenceId" to call.param("referenceId"), "account" to a.accountId, "orderId" to id)
            }
        }

        b.route("api/trade/position/update") { call ->
            answer {
                val p = position(s, account(s, call), call.param("positionId"))
                p.tp = num(call, "tp", "takeProfit")
                p.sl = num(call, "sl", "stopLoss")
                mapOf("referenceId" to call.param("referenceId"), "positionId" to p.orderId)
            }
        }

        // Closes all of a position, or the part named by `volume`.
        b.route("api/trade/position/close") { call ->
            answer {
                val a = account(s, call)
                val p = position(s, a, call.param("positionId"))
                closePart(s, a, p, num(call, "volume"))
                mapOf("referenceId" to call.param("referenceId"), "positionId" to p.orderId)
            }
        }

        b.route("api/trade/position/batchClose") { call ->
            answer {
                val a = account(s, call)
                // Each entry is a position id, or an object naming its `positionId` (and the price it was shown at).
                val ids = call.param("positionIdList")?.let { runCatching { JsonParser.parseString(it).asJsonArray.map { e ->
                    if (e.isJsonObject) e.asJsonObject.get("positionId").asString else e.asString } }.getOrNull() }
                    ?: emptyList()
                closeListed(s, a, ids)
            }
        }

        // Closes a position by an opposite one of the same symbol: the common volume of both is closed.
        b.route("api/trade/position/hedgeClose") { call ->
            answer {
                val a = account(s, call)
                closeBy(s, a, call.param("positionId"), call.param("hedgePositionId"))
                mapOf("referenceId" to call.param("referenceId"))
            }
        }

        // Closes a position and opens the opposite one with the same volume.
        b.route("api/trade/position/reverseOpen") { call ->
            answer {
                val a = account(s, call)
                val p = position(s, a, call.param("positionId"))
                val o = reverse(s, a, p, symbol(s, p.symbol))
                mapOf("referenceId" to call.param("referenceId"), "closePositionId" to p.orderId, "closeOrderStatus" to true,
                    "openOrderId" to o.orderId, "openOrderStatus" to true)
            }
        }

        // The watchlist: `symbols` is the comma-separated list that replaces it.
        b.route("api/trade/product/selfProd/update") { call ->
            answer {
                val a = account(s, call)
                watchlists[a.accountId] = (call.param("symbols") ?: "").split(',').map { it.trim() }.filter { s.symbols.containsKey(it) }
                null
            }
        }

        b.route("api/trade/product/self-or-popular/list") { call ->
            // A logged-out user (no account) gets the popular symbols.
            answer { selfOrPopular(s, if (call.param("account").isNullOrEmpty()) emptyList() else watchlists[account(s, call).accountId].orEmpty()) }
        }
    }

    // ---------------- The older trade server (`trade/...`), called by the MVP order screens ----------------
    // Its requests carry their fields as JSON text under `data`; its answers are `{code: "200", info, obj}`.

    const val OLD_NO_ORDER = "10500181"
    const val OLD_NO_MONEY = "10500070"
    const val OLD_BAD_STOPS = "10500173"

    /** Take profit beyond the price a position would close at, stop loss before it (0 = none), else refused. */
    private fun checkStops(sym: BackendState.Symbol, cmd: Int, tp: Double, sl: Double) {
        val price = if (cmd % 2 == 0) sym.bid else sym.ask
        val buy = cmd % 2 == 0
        val tpOk = tp == 0.0 || (if (buy) tp > price else tp < price)
        val slOk = sl == 0.0 || (if (buy) sl < price else sl > price)
        if (!tpOk || !slOk) throw Refused(OLD_BAD_STOPS, "Invalid take profit or stop loss")
    }

    /** The fields of an older-server request: those of the JSON text under `data`, else the body's own. */
    class OldCall(call: Backend.Call) {
        val fields: Map<String, String> = call.param("data")
            ?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() }
            ?.entrySet()?.associate { (k, v) -> k to (if (v.isJsonPrimitive) v.asString else v.toString()) }
            ?: call.params
        fun param(name: String): String? = fields[name]
        fun num(name: String): Double = param(name)?.toDoubleOrNull() ?: 0.0
        /** The older server counts volume in hundredths of a lot. */
        fun lots(): Double = num("volume") / 100
    }

    private fun old(block: () -> Any?): Map<String, Any?> = try {
        mapOf("code" to "200", "info" to "success", "obj" to block())
    } catch (e: Refused) {
        val code = when (e.code) { NO_MARGIN -> OLD_NO_MONEY; else -> e.code }
        mapOf("code" to code, "info" to e.message)
    }

    private fun oldAccount(s: BackendState, c: OldCall): BackendState.Account =
        s.accounts[c.param("login") ?: ""] ?: throw Refused(TOKEN_EXPIRED, "Trading account not logged in")

    private fun registerOld(b: Backend) {
        val s = b.state

        // Logs a trading account in: the account must exist; its session token comes back under data.
        val login = { call: Backend.Call ->
            val a = s.accounts[OldCall(call).param("login") ?: ""]
            if (a == null) mapOf("code" to "10100027", "info" to "Trading account not found")
            else mapOf("code" to "200", "info" to "success", "data" to mapOf("token" to "mt4-" + a.accountId, "groupName" to a.currency))
        }
        b.route("trade/account/login", login)

        b.route("trade/orders/open") { call ->
            old {
                val c = OldCall(call)
                val cmd = c.param("cmd")?.toIntOrNull() ?: -1
                val sym = symbol(s, c.param("symbol"))
                if (cmd in 0..1) checkStops(sym, cmd, c.num("tp"), c.num("sl"))
                val o = market(s, oldAccount(s, c), sym, cmd, c.lots(), c.num("tp"), c.num("sl"))
                mapOf("order" to o.orderId)
            }
        }

        b.route("trade/orders/pending") { call ->
            old {
                val c = OldCall(call)
                val a = oldAccount(s, c)
                val cmd = c.param("cmd")?.toIntOrNull() ?: -1
                val o = pending(s, a, symbol(s, c.param("symbol")), cmd, c.lots(), c.num("price"), c.num("tp"), c.num("sl"))
                mapOf("order" to o.orderId)
            }
        }

        // Changes the take profit and stop loss of a position, or of a pending order (and its price).
        b.route("trade/orders/update") { call ->
            old {
                val c = OldCall(call)
                val a = oldAccount(s, c)
                val id = c.param("order") ?: ""
                val o = (s.positions[id] ?: s.orders[id])?.takeIf { it.accountId == a.accountId }
                    ?: throw Refused(OLD_NO_ORDER, "No such order")
                if (s.orders.containsKey(id)) c.num("price").takeIf { it > 0.0 }?.let { o.price = it }
                else checkStops(symbol(s, o.symbol), o.cmd, c.num("tp"), c.num("sl"))
                o.tp = c.num("tp")
                o.sl = c.num("sl")
                null
            }
        }

        // Closes all of a position, or the part named by `volume`.
        b.route("trade/orders/close") { call ->
            old {
                val c = OldCall(call)
                val a = oldAccount(s, c)
                val p = s.positions[c.param("order") ?: ""]?.takeIf { it.accountId == a.accountId }
                    ?: throw Refused(OLD_NO_ORDER, "No such position")
                closePart(s, a, p, c.lots())
                null
            }
        }

        // Closes the positions listed (each `{order}`) under `orders`, or all of the account's.
        b.route("trade/orders/batchCloseV2") { call ->
            old {
                val c = OldCall(call)
                val a = oldAccount(s, c)
                val ids = c.param("orders")?.let { runCatching { JsonParser.parseString(it).asJsonArray.map { e -> e.asJsonObject.get("order").asString } }.getOrNull() }
                val list = s.positions.values.filter { it.accountId == a.accountId && (ids == null || it.orderId in ids) }
                list.forEach { close(s, a, it, it.volume) }
                null
            }
        }

        b.route("trade/orders/pendingList") { call ->
            old {
                val a = oldAccount(s, OldCall(call))
                s.orders.values.filter { it.accountId == a.accountId }.sortedBy { it.openTime }.map { orderJson(s, it) }
            }
        }

        b.route("trade/orders/cancel") { call ->
            old {
                val c = OldCall(call)
                cancel(s, oldAccount(s, c), c.param("order"), OLD_NO_ORDER)
                null
            }
        }

        // Closes the position `order` whole and opens the opposite one with the lots asked (`volume`, else those it held);
        // the legs come back under data.
        b.route("trade/orders/reversePositionV2") { call ->
            val c = OldCall(call)
            try {
                val a = oldAccount(s, c)
                val p = s.positions[c.param("order") ?: ""]?.takeIf { it.accountId == a.accountId }
                    ?: throw Refused(OLD_NO_ORDER, "No such position")
                val volume = c.lots().takeIf { it > 0.0 } ?: p.volume
                close(s, a, p, p.volume)
                val o = open(s, a, symbol(s, p.symbol), 1 - p.cmd, volume, 0.0, 0.0)
                mapOf("code" to "200", "info" to "success", "data" to mapOf("closeOrderId" to p.orderId, "closeOrderStatus" to true,
                    "openOrderId" to o.orderId, "openOrderStatus" to true))
            } catch (e: Refused) {
                mapOf("code" to (if (e.code == NO_MARGIN) OLD_NO_MONEY else e.code), "info" to e.message)
            }
        }

        // A position's closes so far and the lots it still holds.
        b.route("trade/list/closeHistory") { call ->
            old {
                val c = OldCall(call)
                oldAccount(s, c)
                closeHistory(s, c.param("positionId") ?: "")
            }
        }
        // The same on the copy-trading server (a signed-in user's), for a position of the account that `portfolioId` names,
        // or of a copy, whose positions are those of its strategy's source account (SignalsRoutes' copy list).
        b.route("stTradeApp/trade/list/closeHistory") { call ->
            st {
                val copy = SignalsRoutes.state.let { it.copies + it.stopped }.firstOrNull { it.portfolioId == call.param("portfolioId") }
                val owner = copy?.strategy?.sourceAccount ?: copyTradingAccount(s, call.param("portfolioId")).accountId
                val id = call.param("positionId") ?: ""
                if (HistoryRoutes.deals.none { it.positionId == id && it.accountId == owner }) throw Refused(REFUSED, "No closes for this position")
                closeHistory(s, id)
            }
        }

        // ---- The copy-trading server (`stTradeApp/`): positions of the account named by `portfolioId`. ----
        fun portfolio(call: Backend.Call) = copyTradingAccount(s, call.param("portfolioId"))

        b.route("stTradeApp/trade/position/open") { call ->
            st {
                val cmd = if (call.param("tradeAction")?.startsWith("SELL") == true) 1 else 0
                market(s, portfolio(call), symbol(s, call.param("symbol")), cmd, num(call, "volume"), num(call, "takeProfit"), num(call, "stopLoss")).orderId
            }
        }
        b.route("stTradeApp/trade/position/update") { call ->
            st {
                val p = position(s, portfolio(call), call.param("positionId"))
                p.tp = num(call, "takeProfit")
                p.sl = num(call, "stopLoss")
                mapOf("id" to p.orderId)
            }
        }
        b.route("stTradeApp/trade/position/close") { call ->
            st {
                val a = portfolio(call)
                closePart(s, a, position(s, a, call.param("positionId")), num(call, "volume"))
                null
            }
        }
        b.route("stTradeApp/trade/position/batchClose") { call ->
            st {
                val a = portfolio(call)
                val ids = positionIds(call)
                s.positions.values.filter { it.accountId == a.accountId && (ids == null || it.orderId in ids) }.forEach { close(s, a, it, it.volume) }
                null
            }
        }
        // Close selected: the positions of `portfolioId` listed under `positionIds`; `status` says whether all were found.
        b.route("stTradeApp/trade/position/batch-close") { call ->
            st {
                val a = portfolio(call)
                closeListed(s, a, positionIds(call) ?: emptyList())
            }
        }
        // Close by: `originalOrderId` and the opposite `offsetOrderId` of the same account and symbol close their common volume.
        b.route("stTradeApp/trade/position/mutual-offset-close-position") { call ->
            st {
                val a = s.accounts[s.positions[call.param("originalOrderId").orEmpty()]?.accountId.orEmpty()]
                    ?: throw Refused(REFUSED, "No such position")
                closeBy(s, a, call.param("originalOrderId"), call.param("offsetOrderId"))
                null
            }
        }
        // Cancelled by the older screens (order/cancel) and by the manual-trading page's pending list (position/cancel).
        for (path in listOf("stTradeApp/trade/order/cancel", "stTradeApp/trade/position/cancel")) b.route(path) { call ->
            st {
                cancel(s, portfolio(call), call.param("orderId"), REFUSED)
                null
            }
        }

        // A copy-trading pending order: tradeAction Buy_Limit, Sell_Limit, Buy_Stop or Sell_Stop at priceOrder.
        b.route("stTradeApp/trade/order/open") { call ->
            st {
                val action = call.param("tradeAction") ?: ""
                val cmd = (if (action.startsWith("Sell", true)) 1 else 0) + (if (action.endsWith("Stop", true)) 4 else 2)
                val o = pending(s, portfolio(call), symbol(s, call.param("symbol")), cmd, num(call, "volume"), num(call, "priceOrder"),
                    num(call, "takeProfit"), num(call, "stopLoss"))
                mapOf("id" to o.orderId)
            }
        }
        // A copy-trading pending order's change: its price (priceOrder), take profit, stop loss and volume; a success
        // carries its message under info too, which the modify screen hands on.
        b.route("stTradeApp/trade/order/update") { call ->
            st {
                val a = portfolio(call)
                val o = s.orders[call.param("orderId").orEmpty()]?.takeIf { it.accountId == a.accountId }
                    ?: throw Refused(REFUSED, "No such order")
                num(call, "priceOrder").takeIf { it > 0.0 }?.let { o.price = it }
                call.param("volume")?.toDoubleOrNull()?.let { o.volume = checkVolume(symbol(s, o.symbol), it) }
                o.tp = num(call, "takeProfit")
                o.sl = num(call, "stopLoss")
                mapOf("id" to o.orderId, "portfolioId" to a.accountId, "symbol" to o.symbol, "priceOrder" to o.price.toString(),
                    "takeProfit" to o.tp.toString(), "stopLoss" to o.sl.toString(), "volume" to o.volume.toString())
            }.let { if (it["code"] == "200") it + ("info" to "success") else it }
        }
        // The copy-trading account's orders of one type (LIMIT: the pending ones), each with its copy-trading id.
        // Listed by the older screens (order/list) and by the manual-trading page's pending list (list/order/v2).
        for (path in listOf("stTradeApp/trade/order/list", "stTradeApp/trade/list/order/v2")) b.route(path) { call ->
            st {
                val a = portfolio(call)
                val list = if (call.param("type") == "LIMIT") s.orders.values.filter { it.accountId == a.accountId } else emptyList()
                mapOf("positionList" to list.sortedBy { it.openTime }.map { orderJson(s, it) + ("stOrder" to it.orderId) })
            }
        }
        // The copy-trading watchlist, kept with the others by account id.
        b.route("stTradeApp/account/product/my") { call ->
            st { watchlists[call.param("accountId") ?: ""].orEmpty() }
        }
        b.route("stTradeApp/account/my/baseSymbol/superApp") { call ->
            st {
                val id = copyTradingAccount(s, call.param("accountId")).accountId
                selfOrPopular(s, watchlists[id].orEmpty())
            }
        }
        // Saved by the old screens (/upd) and by the watchlist editor (/base/upd).
        for (path in listOf("stTradeApp/account/product/my/upd", "stTradeApp/account/product/my/base/upd")) b.route(path) { call ->
            st {
                val id = copyTradingAccount(s, call.param("accountId")).accountId
                watchlists[id] = (call.param("symbols") ?: "").split(',').map { it.trim() }.filter { s.symbols.containsKey(it) }
                null
            }
        }

        // The watchlist on the non-trade server (`mo/`), keyed by the trading account (`login`): the same lists as above.
        b.route("mo/prod/optional/list") { call ->
            val own = watchlists[call.param("login") ?: ""].orEmpty()
            Backend.ok(own.map { mapOf("prodCode" to it) })
        }
        b.route("mo/prod/optional/upd") { call ->
            val login = call.param("login") ?: ""
            if (!s.accounts.containsKey(login)) Backend.fail("10100027", "Trading account not logged in")
            else {
                watchlists[login] = (call.param("symbols") ?: "").split(',').map { it.trim() }.filter { s.symbols.containsKey(it) }
                Backend.ok(null)
            }
        }

        // A user's setting item (e.g. us0003, one-tap trading), kept by user token and code.
        b.route("mo/user/setItemset") { call ->
            val code = call.param("code")
            if (code.isNullOrEmpty()) Backend.fail("10000001", "Missing setting code")
            else {
                itemSettings[(call.param("userToken") ?: "") + "/" + code] = call.param("value") ?: ""
                Backend.ok(null)
            }
        }
    }

    /** Closes the positions of [a] listed in [ids]; `status` says whether all were found. */
    private fun closeListed(s: BackendState, a: BackendState.Account, ids: List<String>): Map<String, Any?> {
        val list = ids.mapNotNull { id -> s.positions[id]?.takeIf { it.accountId == a.accountId } }
        list.forEach { close(s, a, it, it.volume) }
        return mapOf("portfolioId" to a.accountId, "status" to (list.isNotEmpty() && list.size == ids.size))
    }

    /** Closes position [id] by the opposite [hedgeId] of the same symbol: the common volume of both is closed. */
    private fun closeBy(s: BackendState, a: BackendState.Account, id: String?, hedgeId: String?) {
        val p = position(s, a, id)
        val h = position(s, a, hedgeId)
        if (p.symbol != h.symbol || p.cmd == h.cmd) throw Refused(REFUSED, "Not an opposite position of the same symbol")
        val volume = minOf(p.volume, h.volume)
        close(s, a, p, volume)
        close(s, a, h, volume)
    }

    /** Position [id]'s closes so far and the lots it still holds, in the form of the app's ClosedHistoryBean; none: refused. */
    private fun closeHistory(s: BackendState, id: String): Map<String, Any?> {
        val list = closes[id].orEmpty()
        if (list.isEmpty()) throw Refused(OLD_NO_ORDER, "No closes for this position")
        return mapOf("symbol" to list[0].symbol, "baseSymbol" to list[0].symbol,
            "remainedVolume" to (s.positions[id]?.volume ?: 0.0).toString(),
            "closedVolume" to list.sumOf { it.volume }.toString(),
            "closePnl" to money(list.sumOf { it.profit }), "closeNetPnl" to money(list.sumOf { it.profit }),
            "partCloseList" to list.map {
                mapOf("closedVolume" to it.volume.toString(), "closePnl" to money(it.profit), "closeNetPnl" to money(it.profit),
                    "closePrice" to it.price.toString(), "closeTime" to HistoryRoutes.time(it.time), "partClose" to (s.positions[id] != null))
            })
    }

    /** The user setting items, by `<user token>/<code>`. */
    val itemSettings = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The watchlist of each account. */
    val watchlists = java.util.concurrent.ConcurrentHashMap<String, List<String>>()

    /** An account's watchlist as the home tab reads it: its own symbols, or some popular ones while it has none. */
    private fun selfOrPopular(s: BackendState, own: List<String>): Map<String, Any?> =
        mapOf("isPopular" to own.isEmpty(), "products" to own.ifEmpty { s.symbols.keys.sorted().take(4) }.map { mapOf("symbol" to it) })

    /** The trade servers' envelope: `{code: "200", <message>: "success", data}`, or a refusal's code and reason. */
    fun answer(message: String = "msgInfo", block: () -> Any?): Map<String, Any?> = try {
        mapOf("code" to "200", message to "success", "data" to block())
    } catch (e: Refused) {
        mapOf("code" to e.code, message to e.message)
    }

    /** The copy-trading server's envelope (`stTradeApp/`), its reason under `msg`. */
    fun st(block: () -> Any?): Map<String, Any?> = answer("msg", block)

    /** The copy-trading account that [id] names, else refused as a lost session. */
    fun copyTradingAccount(s: BackendState, id: String?): BackendState.Account =
        s.accounts[id.orEmpty()] ?: throw Refused(TOKEN_EXPIRED, "Copy-trading account not found")

    private fun account(s: BackendState, call: Backend.Call): BackendState.Account =
        s.accounts[call.param("account") ?: call.param("login") ?: ""] ?: throw Refused(TOKEN_EXPIRED, "Trading account not logged in")

    private fun symbol(s: BackendState, name: String?): BackendState.Symbol =
        s.symbols[name ?: ""] ?: throw Refused(REFUSED, "Unknown symbol $name")

    private fun position(s: BackendState, a: BackendState.Account, id: String?): BackendState.Order =
        s.positions[id ?: ""]?.takeIf { it.accountId == a.accountId } ?: throw Refused(REFUSED, "No such position")

    private fun num(call: Backend.Call, vararg names: String): Double =
        names.firstNotNullOfOrNull { call.param(it)?.toDoubleOrNull() } ?: 0.0

    private fun positionIds(call: Backend.Call) = call.param("positionIds")?.let { runCatching { JsonParser.parseString(it).asJsonArray.map { e -> e.asString } }.getOrNull() }

    /** A market order (cmd 0 buy, 1 sell), of each server's form, opened as a position; else refused. */
    private fun market(s: BackendState, a: BackendState.Account, sym: BackendState.Symbol, cmd: Int, volume: Double, tp: Double, sl: Double): BackendState.Order {
        if (cmd !in 0..1) throw Refused(REFUSED, "Not a market order")
        return open(s, a, sym, cmd, checkVolume(sym, volume), tp, sl)
    }

    /** A pending order (cmd 2-7), of each server's form, waiting at [price]; else refused. */
    private fun pending(s: BackendState, a: BackendState.Account, sym: BackendState.Symbol, cmd: Int, volume: Double, price: Double,
                        tp: Double, sl: Double): BackendState.Order {
        if (cmd !in 2..7) throw Refused(REFUSED, "Not a pending order type")
        if (price <= 0.0) throw Refused(REFUSED, "Invalid price")
        return BackendState.Order(s.newId(), a.accountId, sym.symbol, cmd, checkVolume(sym, volume), price, System.currentTimeMillis(), tp, sl)
            .also { s.orders[it.orderId] = it }
    }

    /** Takes the account's pending order [id] away and returns its id; else refused with [code]. */
    private fun cancel(s: BackendState, a: BackendState.Account, id: String?, code: String): String =
        (s.orders[id.orEmpty()]?.takeIf { it.accountId == a.accountId } ?: throw Refused(code, "No such order")).orderId
            .also { s.orders.remove(it) }

    /** Closes [volume] lots of [p] (0: all of it); more than it holds is refused. */
    private fun closePart(s: BackendState, a: BackendState.Account, p: BackendState.Order, volume: Double) {
        if (volume > p.volume + 1e-9) throw Refused(REFUSED, "Volume larger than the position")
        close(s, a, p, volume.takeIf { it > 0.0 } ?: p.volume)
    }

    /** A volume inside the symbol's limits and on its step, else refused. */
    fun checkVolume(sym: BackendState.Symbol, v: Double): Double {
        val steps = (v - sym.minVolume) / sym.stepVolume
        if (v < sym.minVolume - 1e-9 || v > sym.maxVolume + 1e-9 || abs(steps - steps.roundToLong()) > 1e-6) {
            throw Refused(REFUSED, "Volume must be between ${sym.minVolume} and ${sym.maxVolume} lots in steps of ${sym.stepVolume}")
        }
        return v
    }

    /** The account currency (USD) value of [amount] in the quote currency of [sym]. */
    private fun toUsd(sym: BackendState.Symbol, amount: Double): Double =
        if (sym.symbol.startsWith("USD") && !sym.symbol.endsWith("USD")) amount / sym.bid else amount

    /** The margin that a position of [volume] lots at [price] takes on the account [accountId]. */
    fun margin(sym: BackendState.Symbol, volume: Double, price: Double, accountId: String): Double =
        toUsd(sym, volume * sym.contractSize * price) / leverage(accountId)

    /** The profit of [p] if it closed now: a buy sells at bid, a sell buys back at ask. */
    fun profit(s: BackendState, p: BackendState.Order, volume: Double = p.volume): Double {
        val sym = s.symbols[p.symbol] ?: return 0.0
        val diff = if (p.cmd == 0) sym.bid - p.price else p.price - sym.ask
        return toUsd(sym, diff * volume * sym.contractSize)
    }

    /** The margin that the account's open positions take. */
    fun usedMargin(s: BackendState, a: BackendState.Account): Double =
        s.positions.values.filter { it.accountId == a.accountId }.sumOf { margin(s.symbols[it.symbol]!!, it.volume, it.price, it.accountId) }

    /** Balance plus the floating profit of the open positions. */
    fun equity(s: BackendState, a: BackendState.Account): Double =
        a.balance + s.positions.values.filter { it.accountId == a.accountId }.sumOf { profit(s, it) }

    /** Equity less the margin of the open positions. */
    fun freeMargin(s: BackendState, a: BackendState.Account): Double = equity(s, a) - usedMargin(s, a)

    /** Closes [p] whole and opens the opposite position at [sym]'s quote with the volume it held. */
    fun reverse(s: BackendState, a: BackendState.Account, p: BackendState.Order, sym: BackendState.Symbol): BackendState.Order {
        val volume = p.volume
        close(s, a, p, volume)
        return open(s, a, sym, 1 - p.cmd, volume, 0.0, 0.0)
    }

    /** A market position at the quote; the account's trade socket is told at once (the trade server's "2001"). */
    fun open(s: BackendState, a: BackendState.Account, sym: BackendState.Symbol, cmd: Int, volume: Double, tp: Double, sl: Double): BackendState.Order {
        val price = if (cmd == 0) sym.ask else sym.bid
        if (margin(sym, volume, price, a.accountId) > freeMargin(s, a)) throw Refused(NO_MARGIN, "Insufficient funds")
        return BackendState.Order(s.newId(), a.accountId, sym.symbol, cmd, volume, price, System.currentTimeMillis(), tp, sl)
            .also { s.positions[it.orderId] = it; QuoteFeed.push(a.accountId, "2001", positionJson(s, it)); pushFunds(s, a) }
    }

    /** The account's funds as the trade socket's "2101" tells the app of them, once its positions have changed. */
    private fun pushFunds(s: BackendState, a: BackendState.Account) {
        val margin = usedMargin(s, a)
        val equity = equity(s, a)
        QuoteFeed.push(a.accountId, "2101", mapOf("balance" to money(a.balance), "credit" to money(0.0), "marginUsed" to money(margin),
            "equity" to money(equity), "marginAvailable" to money(equity - margin), "marginUtil" to money(if (margin == 0.0) 0.0 else equity / margin * 100)))
    }

    /** An open position as the positions list and the trade socket's "2001" (position opened) carry it. */
    fun positionJson(s: BackendState, p: BackendState.Order): Map<String, Any?> =
        orderJson(s, p) + mapOf("order" to p.orderId, "cmd" to p.cmd.toString(), "swap" to "0", "commission" to "0")

    /** One close of (part of) a position: its lots, price, profit and time. */
    class Close(val symbol: String, val volume: Double, val price: Double, val profit: Double, val time: Long)

    /** The closes of each position, by position id. */
    val closes = java.util.concurrent.ConcurrentHashMap<String, MutableList<Close>>()

    /** Closes [volume] lots of [p], adding their profit to the balance; the rest stays open. */
    fun close(s: BackendState, a: BackendState.Account, p: BackendState.Order, volume: Double) {
        val pnl = profit(s, p, volume)
        s.symbols[p.symbol]?.let { sym ->
            closes.getOrPut(p.orderId) { java.util.concurrent.CopyOnWriteArrayList() }
                .add(Close(p.symbol, volume, if (p.cmd == 0) sym.bid else sym.ask, pnl, System.currentTimeMillis()))
        }
        a.balance += pnl
        p.volume = ((p.volume - volume) * 100).roundToLong() / 100.0
        s.symbols[p.symbol]?.let { HistoryRoutes.closed(s, p, volume, if (p.cmd == 0) it.bid else it.ask, pnl) }
        if (p.volume <= 0.0) s.positions.remove(p.orderId)
        pushFunds(s, a)
    }

    /** An order or position in the form of the app's order bean. */
    fun orderJson(s: BackendState, o: BackendState.Order): Map<String, Any?> {
        val sym = s.symbols[o.symbol]
        val digits = sym?.digits ?: 2
        fun fmt(v: Double) = if (v == 0.0) "0" else String.format(Locale.ENGLISH, "%.${digits}f", v)
        return mapOf("orderId" to o.orderId, "symbol" to o.symbol, "baseSymbol" to o.symbol, "orderType" to o.cmd.toString(), "volume" to o.volume.toString(),
            "openPrice" to fmt(o.price), "tp" to fmt(o.tp), "sl" to fmt(o.sl), "digits" to digits,
            "bid" to sym?.bid, "ask" to sym?.ask, "profit" to if (o.cmd <= 1) profit(s, o) else 0.0,
            "margin" to sym?.let { margin(it, o.volume, o.price, o.accountId).toString() },
            "openTimeStr" to HistoryRoutes.time(o.openTime),
            "lasttime" to (sym?.time ?: o.openTime).toString())
    }
}
