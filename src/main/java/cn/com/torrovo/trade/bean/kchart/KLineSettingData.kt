/*
 * Holds a user's K-line chart settings: main and sub indicator names and lists, and flags for the
 * ask, bid, position, TP and SL lines. The settings are stored as Gson JSON through SpManager. The
 * key is the logged-in user id plus "_", or "default_" when logged out. getUserData reads the
 * current user's entry, and save writes to the same key. JSON that cannot be parsed falls back to
 * a fresh default instance.
 */
package cn.com.torrovo.trade.bean.kchart

import androidx.annotation.Keep
import cn.com.torrovo.common.storage.SpManager
import com.google.gson.Gson
import java.io.Serializable
import unnamed.UserSession

@Keep
data class KLineSettingData(
    var mainChartName: String = "MA",
    var subChartName: String = "VOL",
    var mainChartNameList: MutableList<String> = mutableListOf("MA"),
    var subChartNameList: MutableList<String> = mutableListOf("VOL"),
    var askLineDisplay: Boolean = true,
    var bidLineDisplay: Boolean = true,
    var positionLineDisplay: Boolean = true,
    var tpLineDisplay: Boolean = true,
    var slLineDisplay: Boolean = true
) : Serializable {
    companion object {
        /**
         * 读取当前用户本地保存的K线设置
         */
        fun getUserData(): KLineSettingData {
            return if (UserSession.isLogin()) {
                val localUserData =
                    SpManager.getKlineSettingData(UserSession.getUserId() + "_", "")
                // When a stored value fails to parse, getUserData returns defaults but leaves the
                // stored value in place, so the same fallback happens on every read.
                if (localUserData.isNotEmpty()) {
                    runCatching {
                        Gson().fromJson(
                            localUserData,
                            KLineSettingData::class.java
                        )
                    }.getOrDefault(KLineSettingData())
                } else {
                    // This is the first read for this user, so the logged-out settings are copied
                    // and saved under the user's key, and later reads take the branch above.
                    getNotLoginData().apply {
                        save()
                    }
                }
            } else {
                getNotLoginData()
            }
        }

        /**
         * 读取未登录时本地保存的K线设置
         */
        private fun getNotLoginData(): KLineSettingData {
            val data = SpManager.getKlineSettingData("default_")
            return if (data.isNotEmpty()) runCatching {
                Gson().fromJson(
                    data,
                    KLineSettingData::class.java
                )
            }.getOrDefault(KLineSettingData()) else KLineSettingData()
        }
    }

    fun save() {
        // The key built here must match the ones getUserData and getNotLoginData read.
        val user = if (UserSession.isLogin()) UserSession.getUserId() else "default"
        SpManager.setKlineSettingData("${user}_", Gson().toJson(this))
    }
}
