// Backend stand-in: the chart endpoints (K-line candles, price changes) built from the symbols' quotes, and the stored price alerts.
package backend

import backend.TradeRoutes.answer
import backend.TradeRoutes.st
import java.util.Locale
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The K-line server's calls (`api/kline/...`) and the price alerts (`api/trade/product/...PriceWarn`).
 *
 * Each symbol and period keeps its candles: a history laid back from the quote when first asked
 * for, then the last candle follows the quote (its close is the bid, its high and low widen) and a
 * new candle opens at the previous close whenever the period rolls over.
 */
object ChartRoutes {

    /** One candle; [time] is its open time in seconds. */
    class Candle(val time: Long, var open: Double, var high: Double, var low: Double, var close: Double, var volume: Double)

    /** A price alert of [account] on [symbol] (alertType 0 at or above, 1 at or below, 2 rise %, 3 fall %). */
    class Alert(val id: String, val account: String, val symbol: String, val baseSymbol: String, val groupName: String,
                var direction: String, var alertType: String, var value: String, var frequency: String, var enable: String)

    private const val HISTORY = 500
    private val series = ConcurrentHashMap<String, MutableList<Candle>>()
    val alerts = CopyOnWriteArrayList<Alert>()

    /** Period in minutes from a number of minutes or an interval name ("1m", "4h", "1D", "1W", "1M"). */
    fun minutes(period: String?): Int {
        val p = period?.trim().orEmpty()
        p.toIntOrNull()?.let { return max(it, 1) }
        val n = p.dropLast(1).toIntOrNull() ?: 1
        return when (p.lastOrNull()) {
            'm' -> n
            'h', 'H' -> n * 60
            'd', 'D' -> n * 1440
            'w', 'W' -> n * 10080
            'M' -> n * 43200
            else -> 1
        }
    }

    /** The candles of [sym] for a period of [period] minutes, brought up to the current quote. */
    fun candles(sym: BackendState.Symbol, period: Int): List<Candle> {
        val step = period * 60L
        val list = series.getOrPut("${sym.symbol}/$period") { history(sym, period) }
        synchronized(list) {
            val nowOpen = sym.time / 1000 / step * step
            var last = list.last()
            while (last.time < nowOpen) {
                last = Candle(last.time + step, last.close, last.close, last.close, last.close, 0.0).also { list.add(it) }
            }
            last.close = sym.bid
            last.high = max(last.high, sym.bid)
            last.low = min(last.low, sym.bid)
            last.volume += 1.0
            return list.toList()
        }
    }

    /** [HISTORY] candles ending at the current quote, walked back with steps that widen with the period. */
    private fun history(sym: BackendState.Symbol, period: Int): MutableList<Candle> {
        val step = period * 60L
        val random = Random("${sym.symbol}/$period".hashCode().toLong())
        val tick = 10.0.pow(-sym.digits)
        val sigma = sym.bid * 0.0004 * sqrt(period.toDouble())
        val nowOpen = sym.time / 1000 / step * step
        val out = ArrayList<Candle>(HISTORY)
        var close = sym.bid
        for (i in 0 until HISTORY) {
            val open = round(close - random.nextGaussian() * sigma, tick)
            val high = round(max(open, close) + random.nextDouble() * sigma / 2, tick)
            val low = round(min(open, close) - random.nextDouble() * sigma / 2, tick)
            out.add(Candle(nowOpen - i * step, open, high, low, close, (100 + random.nextInt(900)).toDouble()))
            close = open
        }
        out.reverse()
        return CopyOnWriteArrayList(out)
    }

    private fun round(v: Double, tick: Double) = Math.round(v / tick) * tick

    private fun fmt(sym: BackendState.Symbol, v: Double) = String.format(Locale.ENGLISH, "%.${sym.digits}f", v)

    /** The change of the bid against the day's open, in percent. */
    fun dayRate(sym: BackendState.Symbol): Double {
        val open = candles(sym, 1440).last().open
        return if (open == 0.0) 0.0 else (sym.bid - open) / open * 100
    }

    fun register(b: Backend) {
        val s = b.state

        // Candles of a symbol and period, oldest first; "to" (seconds) asks for those before it (earlier pages).
        b.route("api/kline/query") { call ->
            answer {
                val sym = symbol(s, call.param("symbol"))
                val period = minutes(call.param("period") ?: call.param("interval"))
                val count = (call.param("count") ?: call.param("size"))?.toIntOrNull() ?: 200
                val to = (call.param("to") ?: call.param("toTime") ?: call.param("endTime"))?.toLongOrNull()?.takeIf { it > 0 }
                    ?.let { if (it > 100_000_000_000L) it / 1000 else it }
                val all = candles(sym, period).filter { to == null || it.time < to }
                mapOf("timeZone" to "0", "symbol" to sym.symbol, "period" to period.toString(),
                    "klines" to all.takeLast(count).map {
                        mapOf("open" to it.open, "high" to it.high, "low" to it.low, "close" to it.close,
                            "volume" to it.volume, "timestamp" to it.time.toString(), "symbol" to sym.symbol, "period" to period)
                    })
            }
        }

        // The time-sharing chart's bars (the older order screen): the last "size" candles of "period" minutes,
        // under "obj" for the trade accounts (their parameters are the JSON text in "data") and under "data" for copy trading.
        fun timeChart(call: Backend.Call, params: Map<String, String>): Map<String, Any?> {
            val sym = symbol(s, params["symbol"] ?: call.param("symbol"))
            val period = minutes(params["period"] ?: call.param("period"))
            val size = (params["size"] ?: call.param("size"))?.toIntOrNull() ?: 31
            return mapOf("period" to period, "data" to mapOf("symbol" to sym.symbol, "digits" to sym.digits,
                "list" to candles(sym, period).takeLast(size).map {
                    mapOf("open" to it.open, "high" to it.high, "low" to it.low, "close" to it.close,
                        "volume" to it.volume, "timestamp" to it.time.toString())
                }))
        }
        b.route("history/chartHistory") { call ->
            val inner = call.param("data")?.let { com.google.gson.JsonParser.parseString(it).asJsonObject }
            val params = inner?.entrySet()?.associate { (k, v) -> k to v.asString }.orEmpty()
            try {
                mapOf("code" to "200", "msgInfo" to "success", "obj" to timeChart(call, params))
            } catch (e: TradeRoutes.Refused) {
                mapOf("code" to e.code, "msgInfo" to e.message)
            }
        }
        b.route("stTradeApp/history/getTimeChart") { call -> st { timeChart(call, emptyMap()) } }

        // The symbol's opens, closes, highs and lows over the hour, day, week and month, from its candles.
        b.route("api/kline/tradePriceChange") { call ->
            answer {
                val sym = symbol(s, call.param("symbol"))
                val hour = candles(sym, 60).last()
                val days = candles(sym, 1440)
                val week = candles(sym, 10080)
                val month = candles(sym, 43200)
                mapOf("timeZone" to "0", "symbol" to sym.symbol, "baseSymbol" to sym.symbol,
                    "presentOpen" to fmt(sym, days.last().open), "yesterdayClose" to fmt(sym, days[days.size - 2].close),
                    "weekOpen" to fmt(sym, week.last().open), "weekClose" to fmt(sym, week[week.size - 2].close),
                    "monthOpen" to fmt(sym, month.last().open), "monthClose" to fmt(sym, month[month.size - 2].close),
                    "hourHigh" to fmt(sym, hour.high), "hourLow" to fmt(sym, hour.low),
                    "dayHigh" to fmt(sym, days.last().high), "dayLow" to fmt(sym, days.last().low),
                    "monthHigh" to fmt(sym, month.last().high), "monthLow" to fmt(sym, month.last().low))
            }
        }

        // The traders' sentiment on a symbol: the share (0-100) of its open volume that is sold, over every account's positions.
        b.route("api/trade/order/tradeEmotion") { call ->
            answer {
                val sym = symbol(s, call.param("symbol"))
                val open = s.positions.values.filter { it.symbol == sym.symbol }
                val total = open.sumOf { it.volume }
                val sold = open.filter { it.cmd == 1 }.sumOf { it.volume }
                mapOf("symbol" to sym.symbol, "creatTime" to System.currentTimeMillis().toString(),
                    "sellMarkupOrder" to (if (total > 0.0) Math.round(sold * 100 / total) else 50L).toString())
            }
        }

        // A new alert, or the changes to one ("id" names it).
        b.route("api/trade/product/addOrUpdatePriceWarn") { call ->
            answer {
                val account = account(call)
                val value = call.param("value")?.toDoubleOrNull() ?: 0.0
                if (value <= 0.0) throw TradeRoutes.Refused(TradeRoutes.REFUSED, "The value must be greater than 0")
                val id = call.param("id")?.takeIf { it.isNotEmpty() }
                val existing = id?.let { i -> alerts.firstOrNull { it.id == i && it.account == account } }
                if (id != null && existing == null) throw TradeRoutes.Refused(TradeRoutes.REFUSED, "No such alert")
                if (existing != null) {
                    call.param("direction")?.let { existing.direction = it }
                    call.param("alertType")?.let { existing.alertType = it }
                    existing.value = call.param("value")!!
                    call.param("frequency")?.let { existing.frequency = it }
                    call.param("enable")?.let { existing.enable = it }
                } else {
                    val sym = symbol(s, call.param("symbol"))
                    alerts.add(Alert(s.newId(), account, sym.symbol, call.param("baseSymbol") ?: sym.symbol,
                        call.param("groupName")?.takeIf { it.isNotEmpty() } ?: sym.group,
                        call.param("direction") ?: "0", call.param("alertType") ?: "0", call.param("value")!!,
                        call.param("frequency") ?: "0", call.param("enable") ?: "1"))
                }
                null
            }
        }

        // The account's alerts ("symbol" limits them to one), grouped by product group, then by symbol.
        b.route("api/trade/product/getPriceWarn") { call ->
            answer {
                val account = account(call)
                val only = call.param("symbol")?.takeIf { it.isNotEmpty() }
                alerts.filter { it.account == account && (only == null || it.symbol == only) }
                    .groupBy { it.groupName }.map { (group, inGroup) ->
                        val symbols = inGroup.groupBy { it.symbol }.map { (name, list) ->
                            val sym = s.symbols[name]
                            mapOf("symbol" to name, "baseSymbol" to list.first().baseSymbol, "login" to account,
                                "bid" to sym?.let { fmt(it, it.bid) }, "ask" to sym?.let { fmt(it, it.ask) },
                                "rate" to sym?.let { String.format(Locale.ENGLISH, "%.2f", dayRate(it)) },
                                "list" to list.map { a ->
                                    mapOf("id" to a.id, "alertType" to a.alertType, "direction" to a.direction, "enable" to a.enable,
                                        "value" to a.value, "frequency" to a.frequency, "isExecute" to "0")
                                })
                        }
                        mapOf("groupName" to group, "count" to symbols.size.toString(), "list" to symbols)
                    }
            }
        }

        b.route("api/trade/product/deletePriceWarn") { call ->
            answer {
                val account = account(call)
                val ids = call.param("ids")?.let { com.google.gson.JsonParser.parseString(it).asJsonArray.mapNotNull { e -> if (e.isJsonNull) null else e.asString } }.orEmpty()
                alerts.removeAll { it.account == account && it.id in ids }
                null
            }
        }

        b.route("api/trade/product/enableAndDisablePriceWarn") { call ->
            answer {
                val account = account(call)
                val alert = alerts.firstOrNull { it.id == call.param("id") && it.account == account }
                    ?: throw TradeRoutes.Refused(TradeRoutes.REFUSED, "No such alert")
                alert.enable = call.param("enable") ?: alert.enable
                null
            }
        }
    }

    private fun account(call: Backend.Call): String =
        call.param("account")?.takeIf { it.isNotEmpty() } ?: throw TradeRoutes.Refused(TradeRoutes.TOKEN_EXPIRED, "Trading account not logged in")

    private fun symbol(s: BackendState, name: String?): BackendState.Symbol =
        s.symbols[name ?: ""] ?: throw TradeRoutes.Refused(TradeRoutes.REFUSED, "Unknown symbol $name")
}
