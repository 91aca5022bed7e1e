/*
 * Holds a trading chart's indicator periods, chart choices and price-line settings, stored as Gson
 * JSON through SpManager. loadSettings reads the logged-in user's record under the key
 * "<userId>_", or else the shared "default_" record, or else the hardcoded tree from
 * createDefaultSettings. save writes the whole object back under the same key rule.
 * outputIndicators flattens the nested indicator tree into a map from indicator name to period
 * list, and outputLines picks out the ask and bid line items.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep
import cn.com.torrovo.common.storage.SpManager
import com.google.gson.Gson
import java.io.Serializable
import unnamed.StringUtils
import unnamed.UserSession

@Keep
data class TradingViewSettingData(
    var main: MainIndicator? = null,
    var sub: SubIndicator? = null,
    var line: ExtraLine? = null,
    var mainChartName: String = "MA",
    var subChartName: String = "MACD",
    var mainSelectedIndex: Int = 0,
    var subSelectedIndex: Int = 0
) : Serializable {
    companion object {
        /**
         * A logged-in user with no record gets the defaults written under their own key, so later
         * loads find a user record. A logged-out caller gets defaults and nothing is written.
         */
        fun loadSettings(): TradingViewSettingData {
            return if (UserSession.isLogin()) {
                // For user id 42 the key is "42_". save builds the same string, so reads and
                // writes hit the same record.
                val key = "${UserSession.getUserId()}_"
                val jsonString = SpManager.getTradingViewSettingData2(key)
                if (jsonString.isNotEmpty()) {
                    // Nested objects missing from the stored JSON stay null. This is why
                    // outputIndicators and outputLines null-check every step down the tree.
                    Gson().fromJson(jsonString, TradingViewSettingData::class.java)
                } else {
                    // No saved settings for this user yet: persist the defaults under the user's key
                    loadDefaultSettings().also { it.save() }
                }
            } else {
                loadDefaultSettings()
            }
        }

        /**
         * save writes to "default_" when nobody is logged in. Edits made while logged out
         * therefore become the starting settings for any user who has no record yet, because
         * loadSettings copies this result into that user's key.
         */
        fun loadDefaultSettings(): TradingViewSettingData {
            val jsonString = SpManager.getTradingViewSettingData2("default_")
            return if (jsonString.isNotEmpty()) {
                Gson().fromJson(jsonString, TradingViewSettingData::class.java)
            } else {
                createDefaultSettings()
            }
        }

        /**
         * Each ListItem holds a period num, a title and a minNum, and some also hold a maxNum. The
         * num values here match the fallback numbers written in outputIndicators.
         */
        fun createDefaultSettings(): TradingViewSettingData {
            return TradingViewSettingData().apply {
                main = MainIndicator().apply {
                    ma = ListCount3().apply {
                        child1 = ListItem(num = 5, title = "MA1", minNum = 0)
                        child2 = ListItem(num = 10, title = "MA2", minNum = 0)
                        child3 = ListItem(num = 30, title = "MA3", minNum = 0)
                    }
                    ema = ListCount3().apply {
                        child1 = ListItem(num = 5, title = "EMA1", minNum = 0)
                        child2 = ListItem(num = 10, title = "EMA2", minNum = 0)
                        child3 = ListItem(num = 30, title = "EMA3", minNum = 0)
                    }
                    // BOLL sets only child1 and child2, and MIKE only child1. child3 stays null,
                    // and outputIndicators reads just the children set here.
                    boll = ListCount3().apply {
                        child1 = ListItem(num = 20, title = "N", minNum = 1)
                        child2 = ListItem(num = 2, title = "P", minNum = 1)
                    }
                    mike = ListCount3().apply {
                        child1 = ListItem(num = 12, title = "N", minNum = 1, maxNum = 100)
                    }
                }

                sub = SubIndicator().apply {
                    macd = ListCount3().apply {
                        child1 = ListItem(num = 12, title = "S", minNum = 1)
                        child2 = ListItem(num = 26, title = "L", minNum = 1)
                        child3 = ListItem(num = 9, title = "M", minNum = 1)
                    }
                    kdj = ListCount3().apply {
                        child1 = ListItem(num = 14, title = "N", minNum = 1)
                        child2 = ListItem(num = 1, title = "M-1", minNum = 1)
                        child3 = ListItem(num = 3, title = "M-2", minNum = 1)
                    }
                    rsi = ListCount3().apply {
                        child1 = ListItem(num = 14, title = "RSI", minNum = 1)
                    }
                    wr = ListCount3().apply {
                        child1 = ListItem(num = 14, title = "WR", minNum = 1)
                    }
                    cci = ListCount3().apply {
                        child1 = ListItem(num = 14, title = "CCI", minNum = 2, maxNum = 100)
                    }
                    kd = ListCount3().apply {
                        child1 = ListItem(num = 14, title = "K", minNum = 1, maxNum = 100)
                        child2 = ListItem(num = 3, title = "D", minNum = 1, maxNum = 100)
                        child3 = ListItem(num = 3, title = "Smooth", minNum = 1, maxNum = 100)
                    }
                    dmi = ListCount3().apply {
                        child1 = ListItem(num = 14, title = "DI", minNum = 2, maxNum = 1000)
                        child2 = ListItem(num = 6, title = "ADX", minNum = 2, maxNum = 1000)
                    }
                }

                // tp, sl and position get type and status 1 but no typeName. ask and bid set
                // typeName and keep LineItem's own default status.
                line = ExtraLine().apply {
                    ask = LineItem().apply {
                        type = "ask"
                        typeName = "Ask"
                    }
                    bid = LineItem().apply {
                        type = "bid"
                        typeName = "Bid"
                    }
                    tp = LineItem().apply {
                        type = "profit"
                        status = 1
                    }
                    sl = LineItem().apply {
                        type = "loss"
                        status = 1
                    }
                    position = LineItem().apply {
                        type = "open"
                        status = 1
                    }
                }
            }
        }
    }

    /**
     * Each list pairs a stored num with a fallback equal to its createDefaultSettings value. List
     * lengths are fixed: three for MA, EMA, MACD, KDJ and KD, two for BOLL and DMI, one for MIKE,
     * RSI, WR and CCI. For example, a record with only main.ma.child1.num = 7 pairs 7 with 5, and
     * it pairs the missing child2 and child3 with 10 and 30.
     */
    fun outputIndicators(): Map<String, List<Int>> {
        return hashMapOf(
            "MA" to listOf(
                StringUtils.ifNull(main?.ma?.child1?.num, 5),
                StringUtils.ifNull(main?.ma?.child2?.num, 10),
                StringUtils.ifNull(main?.ma?.child3?.num, 30)
            ),
            "EMA" to listOf(
                StringUtils.ifNull(main?.ema?.child1?.num, 5),
                StringUtils.ifNull(main?.ema?.child2?.num, 10),
                StringUtils.ifNull(main?.ema?.child3?.num, 30)
            ),
            "BOLL" to listOf(
                StringUtils.ifNull(main?.boll?.child1?.num, 20),
                StringUtils.ifNull(main?.boll?.child2?.num, 2)
            ),
            "MIKE" to listOf(
                StringUtils.ifNull(main?.mike?.child1?.num, 12)
            ),
            "MACD" to listOf(
                StringUtils.ifNull(sub?.macd?.child1?.num, 12),
                StringUtils.ifNull(sub?.macd?.child2?.num, 26),
                StringUtils.ifNull(sub?.macd?.child3?.num, 9)
            ),
            "KDJ" to listOf(
                StringUtils.ifNull(sub?.kdj?.child1?.num, 14),
                StringUtils.ifNull(sub?.kdj?.child2?.num, 1),
                StringUtils.ifNull(sub?.kdj?.child3?.num, 3)
            ),
            "RSI" to listOf(
                StringUtils.ifNull(sub?.rsi?.child1?.num, 14)
            ),
            "WR" to listOf(
                StringUtils.ifNull(sub?.wr?.child1?.num, 14)
            ),
            "CCI" to listOf(
                StringUtils.ifNull(sub?.cci?.child1?.num, 14)
            ),
            "KD" to listOf(
                StringUtils.ifNull(sub?.kd?.child1?.num, 14),
                StringUtils.ifNull(sub?.kd?.child2?.num, 3),
                StringUtils.ifNull(sub?.kd?.child3?.num, 3)
            ),
            "DMI" to listOf(
                StringUtils.ifNull(sub?.dmi?.child1?.num, 14),
                StringUtils.ifNull(sub?.dmi?.child2?.num, 6)
            )
        )
    }

    /**
     * Only ask and bid are returned, in that order. tp, sl and position are left out. A missing
     * entry becomes a fresh LineItem() with that class's defaults.
     */
    fun outputLines(): List<LineItem> {
        return mutableListOf(
            line?.ask ?: LineItem(),
            line?.bid ?: LineItem()
        )
    }

    /**
     * The key is chosen when save is called, not when the object was loaded. Settings loaded while
     * logged out and saved after login therefore go to the user's key. The whole object is
     * serialized, including chart names and selected indices.
     */
    fun save() {
        val key = if (UserSession.isLogin()) "${UserSession.getUserId()}_" else "default_"
        SpManager.setTradingViewSettingData2(key, Gson().toJson(this))
    }
}
