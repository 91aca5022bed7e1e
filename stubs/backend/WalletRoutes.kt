// Backend stand-in: the wallet's endpoints (whether a wallet is open, opening one, whether its user has earn, the fiat currencies its totals can be valued in, its currencies' balances in the chosen crypto and fiat currency, its earn holds and its overview of both, a currency's earn products, a currency's history).
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Each user's wallet: the balance and frozen part of each currency and the money moved in and out. */
class WalletState {
    /** A currency's money in a wallet. */
    class Holding(var balance: Double, var frozen: Double = 0.0)

    /** A movement of [amount] (negative: out) of [currency]; [tradeType] 0 deposit, 3 withdrawal, 40 subscription …. */
    class Flow(val id: String, val currency: String, val tradeType: String, val amount: Double, val balance: Double, val time: Long)

    /** An earn product: [currency] that earns [annualRate] (a fraction) a year. */
    class EarnProduct(val productNo: String, val currency: String, val annualRate: Double)

    /** A wallet's [amount] in an earn product and the yield it has earned so far. */
    class EarnHold(var amount: Double, var yield: Double = 0.0)

    class Wallet(val userId: String) {
        /** Whether earn is open to this wallet's user: the wallet then shows its Earn tab. */
        var earn = false
        /** The wallet's hold in each earn product, by product number. */
        val earnHolds = ConcurrentHashMap<String, EarnHold>()
        val holdings = ConcurrentHashMap<String, Holding>()
        val flows = CopyOnWriteArrayList<Flow>()
    }

    val wallets = ConcurrentHashMap<String, Wallet>()

    /** The crypto currencies a wallet holds and values its totals in. */
    val cryptos = CopyOnWriteArrayList(listOf("BTC", "ETH", "USDT", "USDC"))

    /** The earn products open to subscription. */
    val earnProducts = CopyOnWriteArrayList(listOf(EarnProduct("EARN-USDT", "USDT", 0.05), EarnProduct("EARN-BTC", "BTC", 0.02)))

    /** Opens [userId]'s wallet with [balances]; each opening balance is one deposit in the history. */
    fun open(userId: String, balances: Map<String, Double>): Wallet = Wallet(userId).also { w ->
        balances.forEach { (cur, amount) ->
            w.holdings[cur] = Holding(amount)
            w.flows.add(Flow("flow-${w.flows.size + 1}", cur, "0", amount, amount, System.currentTimeMillis() - 3600_000L))
        }
        wallets[userId] = w
    }
}

object WalletRoutes {
    private const val API = "hgw/wallet-api/cp/api/wallet/"
    private val NAMES = mapOf("USDT" to "Tether", "BTC" to "Bitcoin", "ETH" to "Ethereum", "USDC" to "USD Coin")

    fun register(b: Backend) {
        val s = b.state
        val ws = s.wallet

        // The value of one unit of [cur] in USD, from the quotes (stable coins at 1).
        fun usd(cur: String): Double? = when (cur) {
            "USD", "USDT", "USDC" -> 1.0
            else -> s.symbols["${cur}USD"]?.bid ?: s.symbols["USD$cur"]?.let { 1 / it.bid }
        }
        fun fmt(v: Double, digits: Int) = "%.${digits}f".format(Locale.ENGLISH, v)

        b.route("${API}base-info") { c ->
            val user = c.user()
            b.okData(mapOf("openWalletAccountFlag" to ws.wallets.containsKey(user.userId),
                "openTradingAccountFlag" to s.accounts.values.any { it.userId == user.userId }))
        }
        // Opening a wallet: the stand-in opens one at once (none is ever in process); a user holds one wallet.
        b.route("${API}level-info") { c -> c.user(); b.okData(mapOf("walletOpenBaseInfo" to mapOf("isProcessingFlag" to false))) }
        b.route("${API}create-wallet-account") { c ->
            val user = c.user()
            if (ws.wallets.containsKey(user.userId)) return@route b.fail("999008", "The wallet is already open")
            ws.open(user.userId, emptyMap())
            b.okData("")
        }
        b.route("${API}list-crypto-currency") { c ->
            c.user()
            b.okData(ws.cryptos.map { mapOf("symbol" to it, "symbolLogoImageUrl" to "", "depositStatus" to 1, "withdrawalStatus" to 1, "status" to 1) })
        }
        // The fiat currencies the totals can be valued in: the dollar and the other currencies of the Forex quotes.
        b.route("${API}list-fiat-currency") { c ->
            c.user()
            b.okData((listOf("USD") + s.symbols.values.filter { it.group == "Forex" }.flatMap { listOf(it.symbol.take(3), it.symbol.drop(3)) }.sorted())
                .distinct().filter { usd(it) != null }
                .map { mapOf("name" to java.util.Currency.getInstance(it).getDisplayName(Locale.ENGLISH), "value" to it) })
        }
        // Whether the user has earn: the wallet's overview then holds the Earn tab, which shows earn's entrance.
        val earn = { c: Backend.Call -> b.okData(mapOf("show" to (ws.wallets[c.user().userId]?.earn == true))) }
        b.route("hgw/earn-api/capi/earn/home/show-overview-earn", earn)
        b.route("hgw/earn-api/capi/earn/home/show-entrance", earn)
        // The asked currency's earn products, open to purchase when earn is open to the user.
        b.route("hgw/earn-api/capi/earn/product/queryByCurrency") { c ->
            val open = ws.wallets[c.user().userId]?.earn == true
            b.okData(ws.earnProducts.filter { it.currency == c.param("currency") }.map {
                mapOf("productNo" to it.productNo, "currencyCode" to it.currency, "baseAnnualRate" to it.annualRate, "showPurchase" to open)
            })
        }
        // The call's wallet and the USD value of one unit of its asked crypto and fiat currency.
        class Valued(val wallet: WalletState.Wallet, val perCrypto: Double, val perFiat: Double)
        fun valued(c: Backend.Call, answer: (Valued) -> Any?): Any? {
            val wallet = ws.wallets[c.user().userId] ?: return b.fail("V10090", "The wallet is not open")
            val perCrypto = usd(c.param("cryptoCurrency") ?: "BTC") ?: return b.fail("V10053", "Currency not supported")
            val perFiat = usd(c.param("fiatCurrency") ?: "USD") ?: return b.fail("V10053", "Currency not supported")
            return answer(Valued(wallet, perCrypto, perFiat))
        }
        // A currency's row: its [balance] and [frozen] part, each also in the asked fiat currency.
        fun currencyRow(v: Valued, cur: String, balance: Double, frozen: Double): Map<String, Any?> {
            val rate = (usd(cur) ?: 0.0) / v.perFiat
            return mapOf("currency" to cur, "currencyWholeName" to (NAMES[cur] ?: cur), "balance" to fmt(balance, 8),
                "currencyValue" to fmt(balance * rate, 2), "availableBalance" to fmt(balance - frozen, 8),
                "availableFiatBalance" to fmt((balance - frozen) * rate, 2), "frozen" to fmt(frozen, 8),
                "frozenFiat" to fmt(frozen * rate, 2))
        }
        // The funding balances: the totals and a row for each currency.
        fun funding(v: Valued): Map<String, Any?> {
            val rows = v.wallet.holdings.entries.sortedByDescending { (cur, h) -> h.balance * (usd(cur) ?: 0.0) }
            fun total(pick: (WalletState.Holding) -> Double) = rows.sumOf { (cur, h) -> pick(h) * (usd(cur) ?: 0.0) }
            val total = total { it.balance }
            val available = total { it.balance - it.frozen }
            return mapOf(
                "totalCryptoBalance" to fmt(total / v.perCrypto, 8), "totalFiatBalance" to fmt(total / v.perFiat, 2),
                "totalCryptoAvailableBalance" to fmt(available / v.perCrypto, 8), "totalFiatAvailableBalance" to fmt(available / v.perFiat, 2),
                "totalFiatBenefitsAvailableBalance" to fmt(available / v.perFiat, 2),
                "currencyAccounts" to rows.map { (cur, h) -> currencyRow(v, cur, h.balance, h.frozen) })
        }
        fun product(no: String) = ws.earnProducts.firstOrNull { it.productNo == no }
        // The earn holds: their totals and yields, a row for each held product and the product with the highest rate.
        fun earnHome(v: Valued): Map<String, Any?> {
            val holds = v.wallet.earnHolds.mapNotNull { (no, h) -> product(no)?.let { it to h } }
            fun total(pick: (WalletState.EarnProduct, WalletState.EarnHold) -> Double) = holds.sumOf { (p, h) -> pick(p, h) * (usd(p.currency) ?: 0.0) }
            val total = total { _, h -> h.amount }
            val yield = total { _, h -> h.yield }
            val yesterday = total { p, h -> h.amount * p.annualRate / 365 }
            val best = ws.earnProducts.maxByOrNull { it.annualRate }
            return mapOf(
                "totalCryptoBalance" to fmt(total / v.perCrypto, 8), "totalOriginCryptoBalance" to total / v.perCrypto,
                "totalFiatBalance" to fmt(total / v.perFiat, 2), "totalOriginFiatBalance" to total / v.perFiat,
                "totalFiatYield" to fmt(yield / v.perFiat, 2), "totalOriginFiatYield" to yield / v.perFiat,
                "yesterdayFiatYield" to fmt(yesterday / v.perFiat, 2), "yesterdayOriginFiatYield" to yesterday / v.perFiat,
                "highestCoin" to best?.currency, "highestAnnualRate" to best?.let { fmt(it.annualRate * 100, 2) + "%" },
                "productHoldRes" to holds.map { (p, h) ->
                    val rate = (usd(p.currency) ?: 0.0) / v.perFiat
                    mapOf("productNo" to p.productNo, "holdingNo" to "${v.wallet.userId}-${p.productNo}", "currency" to p.currency,
                        "baseAnnualRate" to p.annualRate, "baseAnnualRateStr" to fmt(p.annualRate * 100, 2) + "%",
                        "holdOriginAmount" to h.amount, "holdAmount" to fmt(h.amount, 8), "holdOriginAmountFiat" to h.amount * rate,
                        "holdAmountFiat" to fmt(h.amount * rate, 2), "originAvailableBalance" to h.amount, "availableBalance" to fmt(h.amount, 8),
                        "totalYield" to fmt(h.yield, 8), "totalYieldFiat" to fmt(h.yield * rate, 2))
                })
        }
        // The overview's row for each currency: its funding and earn money added up, with each one's part (account type 1 funding, 2 earn).
        fun overviewRows(v: Valued) = (v.wallet.holdings.keys + v.wallet.earnHolds.keys.mapNotNull { product(it)?.currency })
            .distinct().map { cur ->
                val h = v.wallet.holdings[cur] ?: WalletState.Holding(0.0)
                val holds = v.wallet.earnHolds.filterKeys { product(it)?.currency == cur }.values
                val total = h.balance + holds.sumOf { it.amount }
                val rate = (usd(cur) ?: 0.0) / v.perFiat
                currencyRow(v, cur, total, h.frozen) + mapOf(
                    "totalYield" to fmt(holds.sumOf { it.yield }, 8), "totalFiatYield" to fmt(holds.sumOf { it.yield } * rate, 2),
                    "accountAssetRes" to listOf(1 to h.balance, 2 to holds.sumOf { it.amount }).filter { it.second > 0 }.map { (type, amount) ->
                        mapOf("accountType" to type, "totalCryptoBalance" to fmt(amount, 8), "totalFiatBalance" to fmt(amount * rate, 2), "percentage" to amount / total)
                    })
            }.sortedByDescending { (it["currencyValue"] as String).toDouble() }
        b.route("${API}home-funding") { c -> valued(c) { b.okData(funding(it)) } }
        b.route("${API}home-earn") { c -> valued(c) { b.okData(earnHome(it)) } }
        // The overview: funding and earn added up, with each one's share (account type 1 funding, 2 earn).
        b.route("${API}home-overview") { c ->
            valued(c) { v ->
                val parts = listOf(1 to funding(v), 2 to earnHome(v))
                fun sum(key: String) = parts.sumOf { (_, p) -> (p[key] as String).toDouble() }
                val fiat = sum("totalFiatBalance")
                b.okData(mapOf("totalCryptoBalance" to fmt(sum("totalCryptoBalance"), 8), "totalFiatBalance" to fmt(fiat, 2),
                    "currencyAccounts" to overviewRows(v),
                    "accountAssetRes" to parts.map { (type, p) ->
                        mapOf("accountType" to type, "totalCryptoBalance" to p["totalCryptoBalance"], "totalFiatBalance" to p["totalFiatBalance"],
                            "percentage" to if (fiat > 0) (p["totalFiatBalance"] as String).toDouble() / fiat else 0.0,
                            "availableBalance" to (p["totalCryptoAvailableBalance"] ?: p["totalCryptoBalance"]))
                    }))
            }
        }
        b.route("${API}flow-list") { c ->
            val wallet = ws.wallets[c.user().userId] ?: return@route b.fail("V10090", "The wallet is not open")
            val currencies = c.param("currencyList")?.let { Backend.gson.fromJson(it, Array<String>::class.java).toSet() }
            val types = c.param("tradeTypelist")?.let { Backend.gson.fromJson(it, Array<String>::class.java).toSet() }
            val num = c.param("pageNum")?.toIntOrNull() ?: 1
            val size = c.param("pageSize")?.toIntOrNull() ?: 30
            val all = wallet.flows.filter { (currencies == null || it.currency in currencies) && (types == null || it.tradeType in types) }
                .sortedByDescending { it.time }
            b.okData(mapOf("currentPage" to num, "totalCount" to all.size, "totalPage" to (all.size + size - 1) / size,
                "data" to all.drop((num - 1) * size).take(size).map {
                    mapOf("id" to it.id, "tradeType" to it.tradeType, "originalTradeStyle" to it.tradeType,
                        "tradeDate" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(it.time)),
                        "tradeTimestamp" to it.time, "fromCurrency" to it.currency, "tradeAmt" to fmt(kotlin.math.abs(it.amount), 8),
                        "tradeDirection" to if (it.amount < 0) "1" else "2", "balance" to fmt(it.balance, 8), "businessOrderId" to it.id)
                }))
        }
    }
}
