package cn.com.torrovo.util

import unnamed.DateUtils
import java.net.URLEncoder
import java.util.Date

/**
 * Small texts of the account and message requests: the next-page cursor of a message list (the
 * time of its newest row as the list writes times, "dd/MM/yyyy HH:mm:ss"), a password as a
 * request field carries it, and a server message.
 */
object AccountUtil {

    private const val MESSAGE_TIME = "dd/MM/yyyy HH:mm:ss"

    @JvmStatic
    fun format(date: Date?): String = DateUtils.formatDate(date, MESSAGE_TIME).orEmpty()

    @JvmStatic
    fun formatTime(time: String?): String = format(DateUtils.parseDate(time, MESSAGE_TIME))

    /** [password] URL-encoded (UTF-8), so signs such as '+' and '&' reach the server as typed. */
    @JvmStatic
    fun encode(password: String?): String = URLEncoder.encode(password.orEmpty(), "UTF-8")

    @JvmStatic
    fun getMsg(message: String?): String = message.orEmpty()
}
