package unnamed

import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame

/**
 * One connection of a text websocket (nv-websocket-client): [connect] opens it in the background
 * with a ping every [PING_INTERVAL] ms, [send] writes a text frame, [close] ends it. Its events
 * reach [listener] with this client, so replies go back on the same connection.
 */
class SocketClient(private val url: String, private val listener: Listener) : WebSocketAdapter() {

    interface Listener {
        fun onOpen(client: SocketClient)
        fun onMessage(client: SocketClient, text: String)
        /** The connection failed or ended. */
        fun onClose(client: SocketClient)
    }

    private var socket: WebSocket? = null

    fun connect() {
        // Kept before the connect starts: its thread may open the socket, and the listener send on it, first.
        WebSocketFactory().createSocket(url, CONNECT_TIMEOUT)
            .setPingInterval(PING_INTERVAL)
            .addListener(this)
            .also { socket = it }
            .connectAsynchronously()
    }

    fun isOpen(): Boolean = socket?.isOpen == true

    fun send(text: String?) {
        if (text != null) socket?.sendText(text)
    }

    fun close() {
        socket?.disconnect()
    }

    override fun onConnected(websocket: WebSocket?, headers: MutableMap<String, MutableList<String>>?) =
        listener.onOpen(this)

    override fun onTextMessage(websocket: WebSocket?, text: String?) {
        if (text != null) listener.onMessage(this, text)
    }

    override fun onConnectError(websocket: WebSocket?, exception: WebSocketException?) = listener.onClose(this)

    override fun onDisconnected(
        websocket: WebSocket?, serverCloseFrame: WebSocketFrame?, clientCloseFrame: WebSocketFrame?, closedByServer: Boolean
    ) = listener.onClose(this)

    private companion object {
        const val CONNECT_TIMEOUT = 5000
        const val PING_INTERVAL = 5000L
    }
}
