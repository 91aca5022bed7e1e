/*
 * Holds the query for one page of funding history and fills the account, server id, token and time
 * zone offset from the current session when each instance is built. The token comes from the ST
 * token getter when the session is an ST account, and from the normal token getter otherwise.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.AppInfo
import unnamed.UserSession

/**
 * The session defaults run only when an argument is left out, and copy() passes the current values
 * on, so copies keep the session values of the original.
 */
@Keep
data class FundingRequestParams(
    @SerializedName("selectType") val type: String = "",
    @SerializedName("from") val startTime: String = "",
    @SerializedName("to") val endTime: String = "",
    val pageNum: Int = 1,
    val pageSize: Int = 0,
    val login: String = UserSession.getAccountCd(),//当前登录账户
    val serverId: String = UserSession.getServerId(),
    val token: String = if (UserSession.isStAccount()) UserSession.getStToken() else UserSession.getToken(),
    val zoneTime: Int = AppInfo.getTimeZoneOffset()
) {
    /**
     * Uses the SerializedName keys, so selectType, from and to replace the property names; strings
     * are quoted and numbers are not.
     */
    override fun toString(): String {
        return "{" +
                "\"selectType\":\"" + type + "\"" + "" +
                ",\"from\":\"" + startTime + "\"" + "" +
                ",\"to\":\"" + endTime + "\"" + "" +
                ",\"pageNum\":" + pageNum +
                ",\"pageSize\":" + pageSize +
                ",\"login\":\"" + login + "\"" + "" +
                ",\"serverId\":\"" + serverId + "\"" + "" +
                ",\"token\":\"" + token + "\"" + "" +
                ",\"zoneTime\":" + zoneTime + "" +
                "}"
    }
}
