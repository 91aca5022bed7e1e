/*
 * Carries the fund-statistics query. Its defaults read account, server, token and time-zone offset
 * from the session when an instance is built, and toJson serializes the whole object.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import cn.com.torrovo.util.GsonUtil

import unnamed.AppInfo
import unnamed.UserSession

/**
 * Under Gson, type, startTime and endTime are written under the keys selectType, from and to.
 */
@Keep
data class FundStatisticsRequestParams(
    @SerializedName("selectType") val type: String = "",
    @SerializedName("from") val startTime: String = "",
    @SerializedName("to") val endTime: String = "",
    val login: String = UserSession.getAccountCd(),
    val serverId: String = UserSession.getServerId(),
    // the session decides which of its two tokens is sent
    val token: String = if (UserSession.isStAccount()) UserSession.getStToken() else UserSession.getToken(),
    val zoneTime: Int = AppInfo.getTimeZoneOffset()
) {
    fun toJson() = GsonUtil.toJson(this)
}
