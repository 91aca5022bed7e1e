/*
 * Holds a trading chart's indicator settings and extra line settings, stored as Gson JSON through
 * SpUtils under the key "<owner>_trading_view_setting_data". The owner is the user id when
 * AccountPrefs reports a login, otherwise "default". getHistoryData reads the user's entry and
 * falls back to loadDefault, which in turn falls back to the hard-coded values from createDefault.
 * save writes under the owner picked at call time, so the login state must match when reading and
 * writing. outputIndicators and outputLines turn the stored tree into plain indicator periods and
 * the ask/bid line items for the chart.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import java.io.Serializable
import unnamed.AccountPrefs
import unnamed.ArrayUtils
import unnamed.ListUtils
import unnamed.SpUtils
import unnamed.StringUtils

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
        // Loads the signed-in user's settings, falling back to the shared default ones.
        fun getHistoryData(): TradingViewSettingData {
            // The key built here matches the one save builds when logged in, e.g. user id 42 gives
            // "42_trading_view_setting_data", so the two form a round trip.
            return if (AccountPrefs.isLogin()) {
                val userId = AccountPrefs.userId()
                val sb = StringBuilder()
                sb.append(userId)
                sb.append("_trading_view_setting_data")
                var string =
                    SpUtils.getString(sb.toString(), "")
                // An empty string, the getString fallback, means nothing has been stored for this
                // user yet.
                if (string.length > 0) {
                    StringBuilder().append("getHistoryData: 获取到userid: ").append(userId).append("的数据")
                    // All constructor parameters have defaults, so Kotlin emits a no-arg
                    // constructor; fields absent from older JSON keep the defaults declared above.
                    Gson().fromJson(
                        string,
                        TradingViewSettingData::class.java
                    )
                } else {
                    // Copies the defaults into the user's own slot, since save runs while still
                    // logged in and so writes under the user id key; the next call takes the
                    // stored branch.
                    val loadDefault = loadDefault()
                    loadDefault.save()
                    loadDefault
                }
            } else {
                // Logged-out callers only read here and never write, so each call re-reads the
                // shared entry.
                loadDefault()
            }
        }

        fun loadDefault(): TradingViewSettingData {
            // This key equals the one save writes while logged out ("default" plus the suffix), so
            // a saved logged-out configuration becomes the template that new users are seeded
            // from.
            var string = SpUtils.getString("default_trading_view_setting_data", "")
            return if (string.length > 0) {
                Gson().fromJson(
                    string,
                    TradingViewSettingData::class.java
                )
            } else {
                // The built-in values are returned without being stored; only getHistoryData's
                // logged-in branch persists them.
                createDefault()
            }
        }

        /**
         * The periods set here (MA 5/10/30, EMA 5/10/30, BOLL 20/2, MACD 12/26/9, KDJ 14/1/3, RSI
         * 14, WR 14) are the same fallbacks outputIndicators passes, so a missing stored value and
         * a fresh default give the same numbers. RSI and WR fill only child1, leaving child2 and
         * child3 as ListCount3 sets them.
         */
        fun createDefault(): TradingViewSettingData {
            val tradingViewSettingData = TradingViewSettingData()
            val mainIndicator = MainIndicator()
            val listCount3 = ListCount3()
            listCount3.child1 = ListItem("MA1", 5, 0)
            listCount3.child2 = ListItem("MA2", 10, 0)
            listCount3.child3 = ListItem("MA3", 30, 0)
            mainIndicator.ma = listCount3
            val listCount32 = ListCount3()
            listCount32.child1 = ListItem("EMA1", 5, 0)
            listCount32.child2 = ListItem("EMA2", 10, 0)
            listCount32.child3 = ListItem("EMA3", 30, 0)
            mainIndicator.ema = listCount32
            val listCount2 = ListCount2()
            listCount2.child1 = ListItem("N", 20, 1)
            listCount2.child2 = ListItem("P", 2, 1)
            mainIndicator.boll = listCount2
            tradingViewSettingData.main = mainIndicator
            val subIndicator = SubIndicator()
            val listCount33 = ListCount3()
            listCount33.child1 = ListItem("S", 12, 1)
            listCount33.child2 = ListItem("L", 26, 1)
            listCount33.child3 = ListItem("M", 9, 1)
            subIndicator.macd = listCount33
            val listCount34 = ListCount3()
            listCount34.child1 = ListItem("N", 14, 1)
            listCount34.child2 = ListItem("M-1", 1, 1)
            listCount34.child3 = ListItem("M-2", 3, 1)
            subIndicator.kdj = listCount34
            val listCount35 = ListCount3()
            listCount35.child1 = ListItem("RSI", 14, 1)
            subIndicator.rsi = listCount35
            val listCount36 = ListCount3()
            listCount36.child1 = ListItem("WR", 14, 1)
            subIndicator.wr = listCount36
            tradingViewSettingData.sub = subIndicator
            val extraLine = ExtraLine()
            val lineItem = LineItem()
            lineItem.type = "ask"
            lineItem.typeName = "Ask"
            extraLine.ask = lineItem
            val lineItem2 = LineItem()
            lineItem2.type = "bid"
            lineItem2.typeName = "Bid"
            extraLine.bid = lineItem2
            val lineItem3 = LineItem()
            lineItem3.type = "profit"
            lineItem3.status = 1
            extraLine.tp = lineItem3
            val lineItem4 = LineItem()
            lineItem4.type = "loss"
            lineItem4.status = 1
            extraLine.sl = lineItem4
            val lineItem5 = LineItem()
            lineItem5.type = "open"
            lineItem5.status = 1
            extraLine.position = lineItem5
            tradingViewSettingData.line = extraLine
            return tradingViewSettingData
        }
    }

    /**
     * Each safe-call chain yields null whenever main or sub, the indicator group, the child or its
     * num is missing, and that result goes to StringUtils.orDefault together with the fallback
     * written next to it.
     */
    fun outputIndicators(): Map<String, List<Int>> {
        var mutableMapOf = HashMap<String, List<Int>>()
        mutableMapOf.put(
            "MA",
            ArrayUtils.asList(
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.main?.ma?.child1?.num,
                        5
                    )
                ),
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.main?.ma?.child2?.num,
                        10
                    )
                ),
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.main?.ma?.child3?.num,
                        30
                    )
                )
            )
        )
        mutableMapOf.put(
            "EMA",
            ArrayUtils.asList(
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.main?.ema?.child1?.num,
                        5
                    )
                ),
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.main?.ema?.child2?.num,
                        10
                    )
                ),
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.main?.ema?.child3?.num,
                        30
                    )
                )
            )
        )
        // BOLL carries two values and RSI and WR carry one each, so consumers must not assume
        // three entries per key.
        mutableMapOf.put(
            "BOLL",
            ArrayUtils.asList(
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.main?.boll?.child1?.num,
                        20
                    )
                ),
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.main?.boll?.child2?.num,
                        2
                    )
                )
            )
        )
        mutableMapOf.put(
            "MACD",
            ArrayUtils.asList(
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.sub?.macd?.child1?.num,
                        12
                    )
                ),
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.sub?.macd?.child2?.num,
                        26
                    )
                ),
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.sub?.macd?.child3?.num,
                        9
                    )
                )
            )
        )
        mutableMapOf.put(
            "KDJ",
            ArrayUtils.asList(
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.sub?.kdj?.child1?.num,
                        14
                    )
                ),
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.sub?.kdj?.child2?.num,
                        1
                    )
                ),
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.sub?.kdj?.child3?.num,
                        3
                    )
                )
            )
        )
        mutableMapOf.put(
            "RSI",
            ListUtils.singletonList(
                Integer.valueOf(
                    StringUtils.orDefault(
                        this.sub?.rsi?.child1?.num,
                        14
                    )
                )
            )
        )
        // WR is read like RSI but is stored directly, without the Integer.valueOf step used by the
        // other entries.
        var c2 = StringUtils.orDefault(this.sub?.wr?.child1?.num, 14);
        mutableMapOf.put(
            "WR",
            ListUtils.singletonList(c2)
        )
        // The result is a HashMap, so iterating over it gives no fixed key order; look entries up
        // by name such as "MACD".
        return mutableMapOf
    }

    /**
     * Only the ask and bid lines are returned; tp, sl and position are never included. A missing
     * line or a missing line holder is replaced by a new LineItem(), so the list always has
     * exactly two entries, ask first.
     */
    fun outputLines(): List<LineItem> {
        return ArrayUtils.toList(
            this.line?.ask ?: LineItem(),
            this.line?.bid ?: LineItem()
        )
    }

    /**
     * The owner is checked on each call, so saving after logout writes to the shared default slot
     * that loadDefault reads, not to the user's slot.
     */
    fun save() {
        var stringBuilder: StringBuilder
        var obj: String
        if (AccountPrefs.isLogin()) {
            obj = AccountPrefs.userId()
        } else {
            obj = "default"
        }
        stringBuilder = StringBuilder()
        stringBuilder.append(obj)
        stringBuilder.append("_trading_view_setting_data")
        // The whole object, including the chart names and selected indexes, is written as one JSON
        // string and replaces any earlier entry under that key.
        SpUtils.putString(stringBuilder.toString(), Gson().toJson(this))
        stringBuilder = StringBuilder()
        stringBuilder.append("save: 保存数据为 ")
        stringBuilder.append(obj)
        stringBuilder.append("_trading_view_setting_data")
    }
}
