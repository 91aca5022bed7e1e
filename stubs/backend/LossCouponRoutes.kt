// Backend stand-in: the loss-protection coupon (type "5"): the accounts it may be used on, their losing closed orders, and the rescue of one.
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object LossCouponRoutes {
    /** The closed orders (positions) whose loss a coupon has made good. */
    val rescued: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private fun time(ms: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(ms))

    /** An account's closed orders since [since] (ms; none: all), not yet rescued, [lossOnly] those at a loss, by their profit
     *  (the biggest loss first); a position closed in parts is one order: its deals. */
    private fun orders(accountId: String, since: String?, lossOnly: Boolean): List<List<HistoryRoutes.Deal>> =
        HistoryRoutes.deals.filter { it.accountId == accountId && it.closeTime >= (since?.toLongOrNull() ?: 0L) && it.positionId !in rescued }
            .groupBy { it.positionId }.values.filter { d -> !lossOnly || d.sumOf { it.profit } < 0 }.sortedBy { d -> d.sumOf { it.profit } }

    fun register(b: Backend) {
        val s = b.state

        // The user's live accounts (the older server's envelope, code 200).
        b.route("hgw/account-api/bsn/account/getAppWithdrawAccounts") { c ->
            val user = c.user()
            val list = s.accounts.values.filter { it.userId == user.userId && it.serverId != AccountRoutes.DEMO_SERVER }.map {
                mapOf("serverId" to it.serverId, "accountId" to it.accountId, "currencyType" to it.currency, "balance" to money(it.balance),
                    "mtsAccount" to it.accountId.takeIf { id -> id in AccountRoutes.state.copyTrading })
            }
            mapOf("code" to "200", "msgInfo" to "success", "data" to mapOf("listAccount" to list, "type" to 0))
        }
        // An account's closed orders since the coupon was received, not yet rescued: profitType 2 those at a loss, sorted by
        // their profit, sortDire asc (the biggest loss first) or desc (fields as JSON text under `data`, as the older trade server takes them).
        b.route("trade/orders/lossList") { c ->
            val f = TradeRoutes.OldCall(c).fields
            val user = s.userOf(f["token"].orEmpty()) ?: return@route mapOf("code" to "10100051", "info" to "Please log in")
            val account = s.accounts[f["login"].orEmpty()]?.takeIf { it.userId == user.userId }
                ?: return@route mapOf("code" to "10500173", "info" to "Trading account not logged in")
            val orders = orders(account.accountId, f["couponReceivedDate"], f["profitType"] == "2").let { if (f["sortDire"] == "desc") it.reversed() else it }
            mapOf("code" to "200", "info" to "success", "obj" to orders.map { d ->
                val last = d.maxBy { it.closeTime }
                mapOf("orderNo" to last.positionId, "symbol" to last.symbol, "cmd" to last.cmd, "volume" to d.sumOf { it.volume }.toString(),
                    "openPrice" to last.openPrice.toString(), "openTime" to last.openTime, "openTimeStr" to time(last.openTime),
                    "closePrice" to last.closePrice.toString(), "closeTime" to last.closeTime, "closeTimeStr" to time(last.closeTime),
                    "profit" to money(d.sumOf { it.profit }), "commission" to "0.00", "swap" to "0.00", "taxes" to "0.00",
                    "stopLoss" to "0", "takeProfit" to "0", "comment" to "")
            })
        }
        // The same on the copy-trading server (query fields) for the copy-trading account that portfolioId names: its positions
        // closed at a loss since the coupon was received, not yet rescued, the biggest loss first.
        b.route("stTradeApp/trade/list/deal-history-loss") { c ->
            TradeRoutes.st {
                val user = c.user()
                val account = TradeRoutes.copyTradingAccount(s, c.param("portfolioId")).takeIf { it.userId == user.userId }
                    ?: throw TradeRoutes.Refused(TradeRoutes.REFUSED, "Copy-trading account not found")
                orders(account.accountId, c.param("couponReceivedDate"), true).map { d ->
                    val last = d.maxBy { it.closeTime }
                    mapOf("accountId" to account.accountId, "portfolioId" to account.accountId, "positionId" to last.positionId,
                        "symbol" to last.symbol, "dealAction" to if (last.cmd == 0) "DealBuy" else "DealSell",
                        "closedVolume" to d.sumOf { it.volume }.toString(), "openPrice" to last.openPrice.toString(), "openTime" to last.openTime,
                        "closePrice" to last.closePrice.toString(), "closeTime" to last.closeTime, "time" to last.closeTime,
                        "profit" to money(d.sumOf { it.profit }))
                }
            }
        }
        // The coupon makes good the chosen order's loss, up to its amount, into the account; the coupon is then used.
        b.route("mo/usercoupon/useLossCoupon") { c ->
            val user = c.user()
            val cp = s.money.couponsOf(user.userId).firstOrNull { it.userCouponId == c.param("userCouponId") }
                ?.takeIf { it.status == "1" && it.type == "5" } ?: return@route b.fail("V10051", "This coupon cannot be used")
            val account = s.accounts[c.param("mt4AccountId").orEmpty()]?.takeIf { it.userId == user.userId }
                ?: return@route b.fail("V10052", "No such account")
            val order = c.param("orderNo").orEmpty()
            val loss = -HistoryRoutes.deals.filter { it.accountId == account.accountId && it.positionId == order }.sumOf { it.profit }
            if (loss <= 0 || order in rescued) return@route b.fail("V10053", "This order cannot be rescued")
            val amount = minOf(loss, cp.amount)
            account.balance += amount
            HistoryRoutes.funded(s, account.accountId, 4, amount, "Loss protection ${cp.userCouponId}")
            rescued.add(order)
            cp.status = "2"
            b.ok(mapOf("amount" to money(amount)))
        }
    }
}
