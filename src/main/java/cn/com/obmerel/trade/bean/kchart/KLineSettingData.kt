/*
 * Chart display settings, stored as JSON through SpUtils under "<login name>_kline_setting_data"
 * when logged in, or "default_kline_setting_data" when logged out. getUserData picks the key from
 * the current login state and parses the stored JSON. If parsing throws, it falls back to a fresh
 * KLineSettingData with the constructor defaults. save writes under whichever key matches the
 * login state at the moment it is called.
 */
package cn.com.obmerel.trade.bean.kchart

import androidx.annotation.Keep
import com.google.gson.Gson
import java.io.Serializable
import unnamed.AccountPrefs
import unnamed.SpUtils

@Keep
data class KLineSettingData(
    var mainChartName: String = "MA", // 主图
    var subChartName: String = "MACD", // 副图
    var askLineDisplay: Boolean = false,
    var bidLineDisplay: Boolean = false,
    var positionLineDisplay: Boolean = true,
    var tpLineDisplay: Boolean = true,
    var slLineDisplay: Boolean = true,
) : Serializable {

    companion object {


        private fun getNotLoginData(): KLineSettingData {
            val json = SpUtils.getString("default_kline_setting_data", "")
            return if (json.isNotEmpty()) {
                kotlin.runCatching {
                    Gson().fromJson(json, KLineSettingData::class.java)
                }.getOrElse {
                    KLineSettingData()
                }
            } else {
                KLineSettingData()
            }
        }

        fun getUserData(): KLineSettingData {
            var result = if (AccountPrefs.isLogin()) {
                val json = SpUtils.getString("${AccountPrefs.getLoginName()}_kline_setting_data", "")
                if (json.isNotEmpty()) {
                    kotlin.runCatching {
                        Gson().fromJson(json, KLineSettingData::class.java)
                    }.getOrElse {
                        KLineSettingData()
                    }
                } else {
                    // A logged-in account with no stored entry inherits the logged-out settings,
                    // and save copies them under the login-name key so later reads find them.
                    getNotLoginData().also { it.save() }
                }
            } else {
                getNotLoginData()
            }

            return result
        }
    }

    fun save() {
        val account = if (AccountPrefs.isLogin()) AccountPrefs.getLoginName() else "default"

        SpUtils.put("${account}_kline_setting_data", Gson().toJson(this))
    }

}
