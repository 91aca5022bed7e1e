// Backend stand-in: the discover tab's live streams (the webinar list, a room's watchers, likes and chat with its word filter and its websocket) and the areas of the economic calendar's filter.
package backend

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/** Each stream of [TabsState.liveStreams] is a room: its watchers, likes and chat, and the chat's sockets. */
class LiveState {
    class Message(val id: String, val userName: String, val content: String, val time: Long)

    class Room(val channelId: Long) {
        val watchers: MutableSet<String> = ConcurrentHashMap.newKeySet()
        var likes = 0L
        val chat = CopyOnWriteArrayList<Message>()
        val sockets = CopyOnWriteArrayList<WebSocket>()
    }

    val rooms = ConcurrentHashMap<Long, Room>()

    /** The chat tokens handed to watchers: token to the user name their messages show. */
    val chatTokens = ConcurrentHashMap<String, String>()

    /** Chat text with one of these is refused by the filter. */
    val blockedWords = listOf("http://", "https://", "www.")

    fun room(id: Long): Room = rooms.getOrPut(id) { Room(id) }
}

object LiveRoutes {

    val state = LiveState()

    /** A stream's channel (and room) id: a number made from its id. */
    fun channelId(s: TabsState.LiveStream): Long = abs(s.id.hashCode().toLong())

    fun register(b: Backend) {
        val streams = b.state.tabs.liveStreams

        fun row(s: TabsState.LiveStream, call: Backend.Call): Map<String, Any?> {
            val id = channelId(s)
            val host = call.request.requestUrl!!.let { "${it.host}:${it.port}" }
            return mapOf("id" to id, "roomId" to id, "roomArn" to "arn:room/${s.id}", "ivestreamTitle" to s.title,
                "channel" to s.title, "liveStatus" to if (s.live) 1 else 2, "messageNode" to "wss://$host/live/chat/$id",
                "playbackUrl" to "https://$host/live/${s.id}.m3u8", "recRoadcastUrl" to "https://$host/live/${s.id}-rec.m3u8",
                "virtualCount" to state.room(id).watchers.size, "virtualLikeCount" to state.room(id).likes,
                "width" to 16.0, "height" to 9.0)
        }

        fun stream(id: Long?): TabsState.LiveStream? = streams.firstOrNull { channelId(it) == id }

        // A room's and the list's answers come in the older "V00000" envelope, which the MVP room's and list's presenters check (the view models take either).
        fun older(obj: Any?) = b.v0(mapOf("obj" to obj))

        // The areas the calendar's releases come from, for its filter, after the entry for all of them (the filter's first row).
        b.route("mo/finCalendar/areas") { _ ->
            b.ok((listOf("all") + HomeRoutes.calendar.map { it.country }.distinct()).map { mapOf("areaCode" to it, "areaName" to it) })
        }

        b.route("mo/getLiveStreamList/v1") { call -> older(streams.filter { it.live }.map { row(it, call) }) }

        b.route("mo/getHistoryAwsLiveStreamListPage/v1") { call ->
            val ended = streams.filter { !it.live }
            val size = call.param("offset")?.toIntOrNull()?.takeIf { it > 0 } ?: ended.size.coerceAtLeast(1)
            val page = ended.drop(((call.param("curPage")?.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * size).take(size)
            older(mapOf("rows" to page.map { row(it, call) }, "total" to ended.size))
        }

        b.route("mo/getChannelById/v1") { call ->
            val s = stream(call.param("id")?.toLongOrNull()) ?: return@route b.fail("400", "No such stream")
            older(row(s, call).minus("roomId"))
        }

        // Joining a room: the watcher gets a chat token that names them in the chat.
        b.route("mo/addAwsWatchUser/v1") { call ->
            val id = call.param("channelId")?.toLongOrNull()
            stream(id) ?: return@route b.fail("400", "No such stream")
            val userId = call.param("userId").orEmpty()
            val name = b.state.users[userId]?.email?.substringBefore('@') ?: "guest"
            state.room(id!!).watchers.add(userId)
            val token = b.state.newId()
            state.chatTokens[token] = name
            older(mapOf("chatToken" to token, "userId" to userId))
        }

        b.route("mo/awsWatchUserSignOutLiveStream/v1") { call ->
            call.param("channelId")?.toLongOrNull()?.let { state.room(it).watchers.remove(call.param("userId").orEmpty()) }
            b.ok(null)
        }

        b.route("mo/addAndCancelLike/v1") { call ->
            val room = state.room(call.param("id")?.toLongOrNull() ?: 0L)
            room.likes = maxOf(0L, room.likes + if (call.param("isLike") == "1") 1 else -1)
            older(room.likes)
        }

        // The chat filter: text with a blocked word is refused (chatCode 1), else the screen may send it (chatCode 0).
        b.route("mo/filter/v1") { call ->
            val text = call.param("ChatContent").orEmpty()
            val blocked = state.blockedWords.any { text.contains(it, true) }
            older(mapOf("chatCode" to if (blocked) "1" else "0", "chatContent" to if (blocked) "Links are not allowed in the chat" else text,
                "userId" to call.param("userId"), "chatId" to b.state.newId()))
        }

        b.route("mo/getChatRecord/v1") { call ->
            val room = state.room(call.param("roomId")?.toLongOrNull() ?: 0L)
            older(room.chat.map { mapOf("brand" to "mo", "chatConfigureId" to 0, "chatContent" to it.content,
                "chatTime" to it.time, "id" to it.id, "userName" to it.userName) })
        }

        // The room's chat socket: its token (the websocket protocol header) names the sender; each message goes to every watcher.
        b.route("live/chat/*") { call ->
            val room = state.room(call.path.substringAfterLast('/').toLongOrNull() ?: 0L)
            val name = state.chatTokens[call.request.getHeader("Sec-WebSocket-Protocol").orEmpty()]
                ?: return@route MockResponse().setResponseCode(403)
            MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) { room.sockets.add(webSocket) }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    val m = Backend.gson.fromJson(text, Map::class.java)
                    if (m["action"] != "SEND_MESSAGE") return
                    val msg = LiveState.Message(m["RequestId"]?.toString() ?: b.state.newId(), name, m["content"]?.toString().orEmpty(), System.currentTimeMillis())
                    room.chat.add(msg)
                    val event = Backend.gson.toJson(mapOf("Type" to "MESSAGE", "Id" to msg.id, "RequestId" to msg.id,
                        "Content" to msg.content, "SendTime" to msg.time.toString(), "Attributes" to m["attributes"],
                        "Sender" to mapOf("UserId" to name, "Attributes" to mapOf("userName" to name, "photo" to ""))))
                    room.sockets.forEach { it.send(event) }
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { room.sockets.remove(webSocket); webSocket.close(code, reason) }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { room.sockets.remove(webSocket) }
            })
        }
    }
}
