/*
 * Builds the query parameters for order statistics. Any omitted login, server, token or time-zone
 * offset is filled from the current session and app info, and the result is serialized to JSON.
 * The token comes from the ST token when the session is an ST account.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import cn.com.torrovo.util.GsonUtil

import unnamed.AppInfo
import unnamed.UserSession

@Keep
data class OrderStatisticsRequestParams(
    val symbol: String = "",
    @SerializedName("from") val startTime: String = "",
    @SerializedName("to") val endTime: String = "",
    val pageNum: Int = 1,
    val login: String = UserSession.getAccountCd(),
    val serverId: String = UserSession.getServerId(),
    val token: String = if (UserSession.isStAccount()) UserSession.getStToken() else UserSession.getToken(),
    val zoneTime: Int = AppInfo.getTimeZoneOffset()
) {
    /**
     * Gson writes startTime and endTime under the keys from and to, as their SerializedName
     * annotations direct.
     */
    fun toJson(): String = GsonUtil.toJson(this)
}
