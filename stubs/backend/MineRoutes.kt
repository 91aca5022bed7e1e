// Backend stand-in: the account activity log a user uploads from the settings (the day's log file).
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

object MineRoutes {
    /** The uploaded logs: the user and the text of the log file. */
    val logs = CopyOnWriteArrayList<Pair<String, String>>()

    fun register(b: Backend) {
        b.route("mo/userLogs/addLog") { c ->
            val user = c.user()
            val body = c.request.body.clone().readUtf8()
            val file = Regex("name=\"logFile\"; filename=\"([^\"]*)\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", RegexOption.DOT_MATCHES_ALL)
                .find(body) ?: return@route b.fail("V10001", "No log file")
            logs.add(user.userId to file.groupValues[2])
            b.ok(mapOf("logUrl" to "mo/userLogs/${file.groupValues[1]}",
                "uploadTime" to SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date())))
        }
    }
}
