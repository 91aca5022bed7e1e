package cn.com.torrovo.history.data

import androidx.annotation.Keep
import cn.com.torrovo.util.GsonUtil
import unnamed.AppInfo
import unnamed.UserSession

@Keep
data class StOrderStatisticsRequestParams(
    val symbol: String = "",
    val from: String = "",
    val to: String = "",
    val login: String = UserSession.currentAccount(),
    val zoneTime: Int = AppInfo.zoneTime()
) {
    /**
     * Keys are property names, so renaming a property changes the JSON sent.
     */
    fun toJson(): String {
        return GsonUtil.toJson(this)
    }
}
