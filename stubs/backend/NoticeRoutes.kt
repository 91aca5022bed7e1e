// Backend stand-in: the in-app message centre (the message types with their unread counts, a type's list, reading one or all, the in-app notice setting).
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object NoticeRoutes {

    /** [redirect] is the page a tapped notice opens, in the form of a push (openType, viewType, urls, param). */
    class Notice(val id: String, val type: String, val title: String, val content: String, val publishTime: String,
                 val redirect: Map<String, Any>? = null)

    /** The message types, in the order the app's tabs show them. */
    val types = listOf("TRADE", "COPY_TRADING", "PRICE_ALERT", "ACCOUNT", "ANNOUNCEMENT", "NEWS_EVENTS")
    val notices = CopyOnWriteArrayList(listOf(
        Notice("1", "ANNOUNCEMENT", "Welcome", "Your account is ready to trade.", "2026-12-01 09:00:00",
            mapOf("openType" to "appview", "viewType" to "36")),
        Notice("2", "NEWS_EVENTS", "Holiday hours", "Markets close early on 24 December.", "2026-12-10 09:00:00")
    ))
    /** The ids each user (by user id) has read. */
    val read = ConcurrentHashMap<String, MutableSet<String>>()
    /** Each user's settings by code; us0020 is the in-app notices switch ("1" on, "0" off), on unless set. */
    val settings = ConcurrentHashMap<String, MutableMap<String, String>>()

    private fun readBy(u: BackendState.User) = read.getOrPut(u.userId) { ConcurrentHashMap.newKeySet() }

    fun register(b: Backend) {
        b.route("mo/msg/in-app/type") { c ->
            val done = readBy(c.user())
            Backend.ok(types.map { t ->
                mapOf("code" to t, "name" to t, "count" to notices.count { it.type == t && it.id !in done }.toString())
            })
        }
        b.route("mo/msg/in-app/list") { c ->
            val done = readBy(c.user())
            val page = c.param("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val size = c.param("size")?.toIntOrNull()?.coerceAtLeast(1) ?: 10
            Backend.ok(notices.filter { it.type == c.param("type") }.sortedByDescending { it.publishTime }
                .drop((page - 1) * size).take(size)
                .map { mapOf("id" to it.id, "firstTitle" to it.title, "content" to it.content,
                    "publishTime" to it.publishTime, "read" to (it.id in done), "redirectInfo" to it.redirect) })
        }
        b.route("mo/msg/in-app/read/all") { c ->
            readBy(c.user()).addAll(notices.map { it.id })
            Backend.ok(emptyList<Any>())
        }
        b.route("mo/msg/in-app/read/*") { c ->
            val id = c.path.substringAfterLast('/')
            if (notices.none { it.id == id }) return@route Backend.fail("404", "No such message")
            readBy(c.user()).add(id)
            Backend.ok(emptyList<Any>())
        }
        b.route("mo/msg/in-app/settings/v1") { c ->
            val mine = settings[c.user().userId].orEmpty()
            Backend.ok(listOf(mapOf("code" to "us0020", "value" to (mine["us0020"] ?: "1"))))
        }
        b.route("mo/msg/in-app/settings/update/v1") { c ->
            val code = c.param("code") ?: return@route Backend.fail("400", "code is required")
            val value = c.param("value") ?: return@route Backend.fail("400", "value is required")
            settings.getOrPut(c.user().userId) { ConcurrentHashMap() }[code] = value
            Backend.ok(null)
        }
    }
}
