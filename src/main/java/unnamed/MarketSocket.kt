package unnamed

import android.os.Handler
import android.os.Looper
import org.greenrobot.eventbus.EventBus

/**
 * The trade server's socket for the accounts that are not copy-trading ones (AppInitManager starts
 * it): it connects to the trade quote address, asks for the account's data and sets the language on
 * each connect, hands every message to [TradeMessageHandler], reports its connects and drops to
 * [QuoteSocketManager] as StWsManager does, and reconnects [RECONNECT_DELAY] ms after a drop until
 * [disconnect].
 */
class MarketSocket private constructor() : SocketClient.Listener {

    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var client: SocketClient? = null

    fun connectMarket() {
        handler.removeCallbacksAndMessages(null)
        if (client?.isOpen() == true) return
        client?.close()
        // The client is current before it connects, so its open (which can come first) is not taken for a replaced one's.
        SocketClient(DomainConfig.getTrade2WssUrl(), this).also { client = it }.connect()
    }

    fun isOpen(): Boolean = client?.isOpen() == true

    fun disconnect() {
        handler.removeCallbacksAndMessages(null)
        val old = client
        client = null
        old?.close()
    }

    override fun onOpen(client: SocketClient) {
        if (client !== this.client) return
        TradeMessageHandler.sendAccountInfoRequest(client)
        TradeMessageHandler.sendLanguage(client)
        QuoteSocketManager.onConnected()
        EventBus.getDefault().post("ws_success_connect")
    }

    override fun onMessage(client: SocketClient, text: String) {
        if (client !== this.client) return
        TradeMessageHandler.dispatchSocketMessage(client, text)
    }

    override fun onClose(client: SocketClient) {
        // A socket this manager closed or replaced reports nothing and is not reconnected.
        if (client !== this.client) return
        QuoteSocketManager.onDisconnected()
        EventBus.getDefault().post("socket_disconnected")
        handler.postDelayed({ if (client === this.client) connectMarket() }, RECONNECT_DELAY)
    }

    companion object {
        private const val RECONNECT_DELAY = 3000L
        private val socket by lazy { MarketSocket() }

        @JvmStatic
        fun getInstance(): MarketSocket = socket
    }
}
