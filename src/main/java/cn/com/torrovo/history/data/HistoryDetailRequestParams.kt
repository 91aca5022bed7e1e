/*
 * Carries the parameters of a history-detail request, reading login, server, token and time-zone
 * offset from the session when an instance is built, and renders them as a JSON string through
 * toString.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep
import unnamed.AppInfo
import unnamed.UserSession

@Keep
data class HistoryDetailRequestParams(
    val order: String = "",
    val closeOrder: String = "",
    val openTime: String = "",
    val closeTime: String = "",
    val login: String = UserSession.getAccountCd(),
    val serverId: String = UserSession.getServerId(),
    // The session decides which of its two tokens the request carries
    val token: String = if (UserSession.isStAccount()) UserSession.getStToken() else UserSession.getToken(),
    val zoneTime: Int = AppInfo.getTimeZoneOffset(),
) {
    /**
     * Each string value goes between quotes exactly as stored, while zoneTime alone is written as
     * a bare JSON number.
     */
    override fun toString(): String =
        "{\"order\":\"$order\",\"closeOrder\":\"$closeOrder\",\"openTime\":\"$openTime\",\"closeTime\":\"$closeTime\",\"login\":\"$login\",\"serverId\":\"$serverId\",\"token\":\"$token\",\"zoneTime\":$zoneTime}"
}
