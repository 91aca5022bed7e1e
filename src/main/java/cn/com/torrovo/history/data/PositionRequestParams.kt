/*
 * Holds the query for a position-history request: a symbol, a from/to range, paging, and account
 * fields whose defaults are read from UserSession and AppInfo each time an instance is made
 * without them. Gson sends startTime and endTime under the names from and to.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.AppInfo
import unnamed.UserSession

@Keep
data class PositionRequestParams(
    val symbol: String = "",
    @SerializedName("from") val startTime: String = "",
    @SerializedName("to") val endTime: String = "",
    val pageNum: Int = 1,
    val pageSize: Int = 0,
    val login: String = UserSession.getAccountCd(),
    val serverId: String = UserSession.getServerId(),
    // the session decides which of its two tokens is sent
    val token: String = if (UserSession.isStAccount()) UserSession.getStToken() else UserSession.getToken(),
    val zoneTime: Int = AppInfo.getTimeZoneOffset()
) {
    /**
     * Writes the fields as a JSON-shaped string with the same from/to keys Gson uses; strings are
     * quoted and numbers are not, so the default pageNum 1 appears as "pageNum":1.
     */
    override fun toString(): String {
        return """{"symbol":"$symbol","from":"$startTime","to":"$endTime","pageNum":$pageNum,"pageSize":$pageSize,"login":"$login","serverId":"$serverId","token":"$token","zoneTime":$zoneTime}"""
    }
}
