package unnamed

import cn.com.torrovo.page.AWSMessageData
import cn.com.torrovo.util.GsonUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * A live room's chat: the websocket on the room's message node, opened with the chat token that joining the room gives.
 * Each message arrives as [AWSMessageData] on [onMessage] (on the socket's thread); [onLost] runs when the open socket
 * fails (the token may have expired).
 */
class LiveChatSocket(private val onMessage: (AWSMessageData) -> Unit, private val onLost: () -> Unit) {

    var socket: WebSocket? = null
        private set

    /** The previous socket is closed first, so one connection receives the room's messages. */
    @Synchronized
    fun connect(messageNode: String, token: String) {
        socket?.close(1000, "reconnect")
        socket = try {
            val request = Request.Builder()
                .url(messageNode)
                .header("Sec-WebSocket-Protocol", token)
                .build()
            OkHttpClient().newWebSocket(request, listener)
        } catch (e: IllegalArgumentException) {
            // A messageNode that is no websocket address leaves the room without chat.
            null
        }
    }

    fun close() {
        socket?.close(1000, "exit")
        socket = null
    }

    private val listener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            GsonUtil.fromJsonOrNull(text, AWSMessageData::class.java)?.let(onMessage)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            val lost = synchronized(this@LiveChatSocket) {
                (socket === webSocket).also { if (it) socket = null }
            }
            if (lost) onLost()
        }
    }
}
