// Backend stand-in: the accounts' closed deals and funding records, and the history lists and totals the app asks for.
package backend

import backend.TradeRoutes.answer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The trade history: each close of a position (whole or part) leaves a [Deal]; deposits and
 * withdrawals leave a [Funding] record. The history screens read them filtered by account, time
 * ("yyyy-MM-dd HH:mm:ss"), symbol or funding type, newest first, a page at a time: a signed-in
 * user's from the copy-trading server (`stTradeApp/trade/...`), else from the trade server (`api/trade/...`).
 */
object HistoryRoutes {

    class Deal(val dealId: String, val accountId: String, val positionId: String, val symbol: String, val cmd: Int,
               val volume: Double, val totalVolume: Double, val openPrice: Double, val openTime: Long,
               val closePrice: Double, val closeTime: Long, val profit: Double, val digits: Int)

    /** [type]: 2 deposit, 3 withdrawal, 4 credit in, 5 credit out, 6 other (the funding filter's ids; 1 is all). */
    class Funding(val dealId: String, val accountId: String, val type: Int, val amount: Double, val time: Long, val comment: String)

    val deals = CopyOnWriteArrayList<Deal>()
    val funding = CopyOnWriteArrayList<Funding>()

    private val TYPE_NAMES = mapOf(2 to "Deposit", 3 to "Withdraw", 4 to "Credit Issuance", 5 to "Credit Deduction", 6 to "Other")

    /** Records the close of [volume] lots of [p] at [closePrice] for [profit]. */
    fun closed(s: BackendState, p: BackendState.Order, volume: Double, closePrice: Double, profit: Double) {
        deals.add(Deal(s.newId(), p.accountId, p.orderId, p.symbol, p.cmd, volume, p.volume, p.price, p.openTime,
            closePrice, System.currentTimeMillis(), profit, s.symbols[p.symbol]?.digits ?: 2))
    }

    /** Records money put in (positive [amount]) or taken out (negative) of [accountId]. */
    fun funded(s: BackendState, accountId: String, type: Int, amount: Double, comment: String = "") {
        funding.add(Funding(s.newId(), accountId, type, amount, System.currentTimeMillis(), comment))
    }

    fun register(b: Backend) {
        val s = b.state

        b.route("api/trade/deal/getPositionList") { call ->
            answer { page(call, deals(call, "account", "startTime", "endTime")).map { dealJson(it) } }
        }
        b.route("stTradeApp/trade/list/getOrderHistoryByParam") { call ->
            answer { page(call, deals(call, "login", "from", "to")).map { dealJsonSt(it) } }
        }
        b.route("api/trade/orderStatistics") { call ->
            answer { pnl(deals(call, "account", "startTime", "endTime")) }
        }
        b.route("stTradeApp/trade/summerOrderQueryOptimizeList") { call ->
            answer { pnl(deals(call, "login", "from", "to")) }
        }
        b.route("api/trade/deal/getFundList") { call ->
            answer { afterLast(call, funds(call, "account", "fundType", "startTime", "endTime")).map { fundJson(it) } }
        }
        b.route("stTradeApp/trade/list/getFundHistoryByParam") { call ->
            answer {
                page(call, funds(call, "login", "selectType", "from", "to")).map { f ->
                    mapOf("order" to f.dealId, "timeStr" to time(f.time), "typeName" to TYPE_NAMES[f.type], "symbol" to "",
                        "amount" to money(f.amount), "comment" to f.comment)
                }
            }
        }
        // A position's details: its deals (each close of it) summed up, and each close as a row.
        b.route("api/trade/deal/getDetail") { call ->
            answer {
                val account = account(call, "account")
                detail(deals.filter { it.accountId == account && it.positionId == call.param("positionId") }, v2 = true)
            }
        }
        b.route("stTradeApp/trade/getOrderDetailByOrderIdAndLogin") { call ->
            answer {
                val account = account(call, "login")
                val deal = deals.firstOrNull { it.accountId == account && it.dealId == call.param("order") }
                detail(deals.filter { it.accountId == account && it.positionId == deal?.positionId }, v2 = false)
            }
        }
        // The older trade server's closed orders of the account `login` closed between `from` and `to`, newest first,
        // under obj.list with their profit summed; an unknown account: 10100027.
        b.route("trade/orders/list") { call ->
            val c = TradeRoutes.OldCall(call)
            val login = c.param("login").orEmpty()
            if (s.accounts[login] == null) return@route mapOf("code" to "10100027", "info" to "Trading account not found")
            val from = parse(c.param("from")) ?: Long.MIN_VALUE
            // The times name whole seconds: `to` takes in its last one.
            val to = parse(c.param("to"))?.plus(999) ?: Long.MAX_VALUE
            val list = deals.filter { it.accountId == login && it.closeTime in from..to }.sortedByDescending { it.closeTime }
            val pnl = money(list.sumOf { it.profit })
            mapOf("code" to "200", "info" to "success",
                "obj" to mapOf("list" to list.map { dealJsonSt(it) }, "closedPnl" to pnl, "closedNetPnl" to pnl))
        }
        b.route("api/trade/fundStatistics") { call -> answer { totals(funds(call, "account", "fundType", "startTime", "endTime")) } }
        b.route("stTradeApp/trade/summerFundQueryOptimizeList") { call -> answer { totals(funds(call, "login", "selectType", "from", "to")) } }
    }

    private fun detail(closes: List<Deal>, v2: Boolean): Map<String, Any?>? {
        val last = closes.lastOrNull() ?: return null
        val closed = closes.sumOf { it.volume }
        val avg = closes.sumOf { it.closePrice * it.volume } / closed
        val pnl = money(closes.sumOf { it.profit })
        val rows = closes.reversed().map { d ->
            mapOf("closeTimeStr" to time(d.closeTime), "closeTime" to d.closeTime.toString(), "volume" to lots(d.volume),
                "closeVolume" to lots(d.volume), "closePrice" to price(d, d.closePrice), "commission" to money(0.0),
                "swap" to money(0.0), "closedPnl" to money(d.profit), "closeNetPnl" to money(d.profit), "comment" to "",
                "reason" to "Client", "conditions" to "")
        }
        val common = mapOf("symbol" to last.symbol, "baseSymbol" to last.symbol, "totalVolume" to lots(last.totalVolume + closed),
            "openPrice" to price(last, last.openPrice), "avgClosePrice" to price(last, avg), "closedPnl" to pnl, "closedNetPnl" to pnl,
            "commission" to money(0.0), "swap" to money(0.0), "openTimeStr" to time(last.openTime), "closeTime" to last.closeTime,
            "closeTimeStr" to time(last.closeTime))
        return if (v2) common + mapOf("account" to last.accountId, "positionId" to last.positionId, "orderType" to last.cmd,
            "closeVolume" to lots(closed), "openTime" to last.openTime.toString(), "sl" to "", "tp" to "",
            "partialClose" to if (last.totalVolume > 0.0) 1 else 0, "closeDetailsExtends" to rows)
        else common + mapOf("cmd" to last.cmd, "volume" to lots(closed), "order" to last.dealId, "takeProfit" to "", "stopLoss" to "",
            "partClose" to (last.totalVolume > 0.0), "closeDetails" to rows)
    }

    private fun account(call: Backend.Call, key: String): String =
        call.param(key)?.takeIf { it.isNotEmpty() } ?: throw TradeRoutes.Refused(TradeRoutes.TOKEN_EXPIRED, "Trading account not logged in")

    private fun parse(text: String?): Long? = text?.takeIf { it.isNotBlank() }?.let {
        runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(it)?.time }.getOrNull()
    }

    private fun inRange(call: Backend.Call, from: String, to: String, time: Long): Boolean =
        time >= (parse(call.param(from)) ?: Long.MIN_VALUE) && time <= (parse(call.param(to)) ?: Long.MAX_VALUE)

    /** The account's deals in the asked range, of the asked symbol ("ALL" or none: every symbol), newest first. */
    private fun deals(call: Backend.Call, key: String, from: String, to: String): List<Deal> {
        val account = account(call, key)
        val symbol = call.param("symbol")?.takeIf { it.isNotEmpty() && it != "ALL" }
        return deals.filter { it.accountId == account && (symbol == null || it.symbol == symbol) && inRange(call, from, to, it.closeTime) }
            .sortedByDescending { it.closeTime }
    }

    /** The account's funding records in the asked range, of the asked type ("1" or none: every type), newest first. */
    private fun funds(call: Backend.Call, key: String, typeKey: String, from: String, to: String): List<Funding> {
        val account = account(call, key)
        val type = call.param(typeKey)?.toIntOrNull()?.takeIf { it != 1 }
        return funding.filter { it.accountId == account && (type == null || it.type == type) && inRange(call, from, to, it.time) }
            .sortedByDescending { it.time }
    }

    private fun <T> page(call: Backend.Call, list: List<T>): List<T> {
        val num = call.param("pageNum")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = call.param("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: return list
        return list.drop((num - 1) * size).take(size)
    }

    /** A load more (past page 1) goes on after the record the app names as its last row (lastDealId). */
    private fun afterLast(call: Backend.Call, list: List<Funding>): List<Funding> {
        val last = list.indexOfFirst { it.dealId == call.param("lastDealId") }
        if ((call.param("pageNum")?.toIntOrNull() ?: 1) <= 1 || last < 0) return page(call, list)
        return list.drop(last + 1).take(call.param("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: list.size)
    }

    /** The closing and the net figure of [list]; with no charges here the two agree. */
    private fun pnl(list: List<Deal>) = money(list.sumOf { it.profit }).let { mapOf("closePnl" to it, "netPnl" to it) }

    /** The lots [d]'s position was opened with: those of its first close and those left after it. */
    private fun opened(d: Deal) = deals.first { it.accountId == d.accountId && it.positionId == d.positionId }.let { it.volume + it.totalVolume }

    private fun totals(list: List<Funding>) = mapOf(
        "totalDeposit" to money(list.filter { it.amount > 0 }.sumOf { it.amount }),
        "totalWithdraw" to money(-list.filter { it.amount < 0 }.sumOf { it.amount }))

    private fun price(d: Deal, v: Double) = String.format(Locale.ENGLISH, "%.${d.digits}f", v)
    private fun lots(v: Double) = String.format(Locale.ENGLISH, "%.2f", v)
    /** A time as the app shows the trade history's times. */
    fun time(t: Long) = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date(t))

    private fun dealJson(d: Deal) = mapOf(
        "account" to d.accountId, "positionId" to d.positionId, "orderId" to d.dealId, "orderType" to d.cmd,
        "symbol" to d.symbol, "baseSymbol" to d.symbol, "totalVolume" to lots(opened(d)), "closeVolume" to lots(d.volume),
        "openTimeStr" to time(d.openTime), "openTime" to d.openTime.toString(), "openPrice" to price(d, d.openPrice),
        "closeTimeStr" to time(d.closeTime), "closeTime" to d.closeTime.toString(), "closePrice" to price(d, d.closePrice),
        "avgClosePrice" to price(d, d.closePrice), "commission" to money(0.0), "swap" to money(0.0), "profit" to money(d.profit),
        "totalProfit" to money(d.profit), "digits" to d.digits.toString(), "partialClose" to if (d.totalVolume > 0.0) 1 else 0,
        "recentlyCloseOrderDeal" to d.dealId, "comment" to "", "lastCloseOrderId" to d.dealId)

    private fun dealJsonSt(d: Deal) = mapOf(
        "login" to d.accountId, "order" to d.dealId, "cmd" to d.cmd, "symbol" to d.symbol, "baseSymbol" to d.symbol,
        "volume" to lots(d.volume), "totalVolume" to lots(opened(d)), "openTimeStr" to time(d.openTime),
        "openTime" to d.openTime.toString(), "openPrice" to price(d, d.openPrice), "closeTimeStr" to time(d.closeTime),
        "closeTime" to d.closeTime.toString(), "closePrice" to price(d, d.closePrice), "commission" to money(0.0),
        "swap" to money(0.0), "profit" to money(d.profit), "totalProfit" to money(d.profit), "digits" to d.digits.toString(),
        "entry" to "1", "positionId" to d.positionId, "partClose" to (d.totalVolume > 0.0), "recentlyCloseOrderDeal" to d.dealId)

    private fun fundJson(f: Funding) = mapOf(
        "account" to f.accountId, "dealId" to f.dealId, "fundType" to f.type.toString(), "amount" to money(f.amount),
        "createTime" to f.time.toString(), "createTimeStr" to time(f.time), "fundTypeName" to TYPE_NAMES[f.type],
        "comment" to f.comment, "symbol" to "")
}
