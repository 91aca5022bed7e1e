// Backend stand-in: the quote websocket (quote/subscribe and websocket paths), streaming ticks computed from the stand-in's symbols, and the trade socket's pushes to an account.
package backend

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * A socket that subscribes (the copy-trading socket's `{"messageType":"1", ...}`, or the trade
 * socket's account request, which carries `compreType`) gets the market at once and then a
 * `messageType "0"` message at each tick; a message's `data` is the object
 * `{"market": "<JSON text of [{s,a,b,h,l,t}]>", "st": "<server time>"}` that both sockets' parsers read.
 * The request names its account (the trade socket's `account`, the copy-trading socket's `accountId`):
 * [push] sends that account's trade events to it.
 */
object QuoteFeed {

    private const val TICK_MILLIS = 1000L
    private val subscribers = CopyOnWriteArrayList<WebSocket>()
    private val accounts = java.util.concurrent.ConcurrentHashMap<WebSocket, String>()
    private var timer: ScheduledExecutorService? = null

    fun start(state: BackendState) {
        val random = Random(7)
        timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "quote-feed").apply { isDaemon = true } }.apply {
            scheduleAtFixedRate({
                state.tick(random)
                val msg = message("0", state)
                subscribers.forEach { it.send(msg) }
            }, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS)
        }
    }

    fun stop() {
        timer?.shutdownNow()
        timer = null
        subscribers.forEach { it.close(1001, "stand-in stopped") }
        subscribers.clear()
        accounts.clear()
    }

    fun listener(): WebSocketListener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val json = runCatching { JSONObject(text) }.getOrNull() ?: return
            if (json.optString("messageType") == "1" || json.has("compreType")) {
                subscribers.addIfAbsent(webSocket)
                json.optString("account").ifEmpty { json.optString("accountId") }.takeIf { it.isNotEmpty() }?.let { accounts[webSocket] = it }
                webSocket.send(message("1", Backend.state))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            subscribers.remove(webSocket)
            accounts.remove(webSocket)
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            subscribers.remove(webSocket)
            accounts.remove(webSocket)
        }
    }

    /** A trade event of [type] (e.g. "2001", a position opened) with its [data], to the sockets of [accountId]. */
    fun push(accountId: String, type: String, data: Any?) {
        val msg = Backend.gson.toJson(mapOf("messageType" to type, "data" to data))
        accounts.filterValues { it == accountId }.keys.forEach { it.send(msg) }
    }

    fun message(type: String, state: BackendState): String {
        val market = state.symbols.values.sortedBy { it.symbol }.map {
            mapOf("s" to it.symbol, "a" to it.ask, "b" to it.bid, "h" to it.high, "l" to it.low, "t" to it.time.toString())
        }
        val data = mapOf("market" to Backend.gson.toJson(market), "st" to System.currentTimeMillis().toString())
        return Backend.gson.toJson(mapOf("messageType" to type, "data" to data))
    }
}
