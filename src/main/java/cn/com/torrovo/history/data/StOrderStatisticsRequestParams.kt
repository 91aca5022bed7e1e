/*
 * Describes an order-statistics query for one symbol that toJson serializes whole with Gson,
 * sending startTime and endTime as from and to.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import cn.com.torrovo.util.GsonUtil
import unnamed.AppInfo
import unnamed.UserSession

@Keep
data class StOrderStatisticsRequestParams(
    val symbol: String = "",
    @SerializedName("from") val startTime: String = "",
    @SerializedName("to") val endTime: String = "",
    val login: String = UserSession.getAccountCd(),
    val zoneTime: Int = AppInfo.getTimeZoneOffset()
) {
    fun toJson(): String {
        return GsonUtil.toJson(this)
    }
}
