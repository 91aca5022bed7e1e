/*
 * Describes a fund-statistics query that toJson serializes whole with Gson, sending type,
 * startTime and endTime as selectType, from and to.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import cn.com.torrovo.util.GsonUtil
import unnamed.AppInfo
import unnamed.UserSession

/**
 * The login, serverId, token and zoneTime defaults are read from UserSession and AppInfo each time
 * an instance is created.
 */
@Keep
data class StFundStatisticsRequestParams(
    @SerializedName("selectType") val type: String = "",
    @SerializedName("from") val startTime: String = "",
    @SerializedName("to") val endTime: String = "",
    val pageNum: Int = 1,
    val login: String = UserSession.getAccountCd(),
    val serverId: String = UserSession.getServerId(),
    val token: String = if (UserSession.isDemo()) {
        UserSession.getToken()
    } else {
        UserSession.getToken()
    },
    val zoneTime: Int = AppInfo.getTimeZoneOffset()
) {
    fun toJson(): String {
        return GsonUtil.toJson(this)
    }
}
