// Backend stand-in: the symbol search's endpoints (popular symbols, week trends, search records), computed from the stand-in's symbols and candles.
package backend

import com.google.gson.JsonParser
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * The search screen's calls, in the trade server's form and the copy-trading server's: the popular
 * symbols (the six that moved most today), each asked symbol's last seven daily closes, and the
 * record of a picked search result (kept per user token).
 */
object MarketsRoutes {

    /** The symbols recorded by each token ("" without one), oldest first. */
    val searchRecords = ConcurrentHashMap<String, MutableList<String>>()

    private fun popular(s: BackendState): List<String> =
        s.symbols.values.sortedByDescending { abs(ChartRoutes.dayRate(it)) }.take(6).map { it.symbol }

    private fun weekTrend(s: BackendState, names: List<String>): Map<String, List<String>> =
        names.mapNotNull { s.symbols[it] }.associate { sym ->
            sym.symbol to ChartRoutes.candles(sym, 1440).takeLast(7)
                .map { String.format(Locale.ENGLISH, "%.${sym.digits}f", it.close) }
        }

    /** The `symbols` parameter, a JSON array or a comma-separated list. */
    private fun symbols(call: Backend.Call): List<String> {
        val raw = call.param("symbols")?.trim().orEmpty()
        if (raw.startsWith("[")) return JsonParser.parseString(raw).asJsonArray.map { it.asString }
        return raw.split(',').map { it.trim() }.filter { it.isNotEmpty() }
    }

    fun register(b: Backend) {
        val s = b.state

        b.route("api/trade/symbol/product/hotProd/list") {
            mapOf("code" to "200", "msgInfo" to "success", "data" to listOf(mapOf("Def" to popular(s))))
        }
        b.route("stTradeApp/product/hot/baseSymbol") {
            mapOf("code" to "200", "msg" to "success", "data" to mapOf("Def" to popular(s)))
        }
        b.route("api/trade/symbol/trend") { call ->
            mapOf("code" to "200", "msgInfo" to "success", "data" to weekTrend(s, symbols(call)))
        }
        b.route("stTradeApp/history/getRunChart") { call ->
            mapOf("code" to "200", "msg" to "success",
                "data" to mapOf("data" to mapOf("data" to listOf(weekTrend(s, symbols(call))))))
        }
        b.route("mo/product/record") { call ->
            val code = call.param("code")
            if (code.isNullOrBlank()) {
                mapOf("resultCode" to "V10001", "msgInfo" to "No symbol")
            } else {
                searchRecords.getOrPut(call.param("token").orEmpty()) { CopyOnWriteArrayList() }.add(code)
                mapOf("resultCode" to "V00000", "msgInfo" to "success")
            }
        }
    }
}
