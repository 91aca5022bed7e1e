/*
 * Holds the chart's indicator setup: a main-chart map and a sub-chart map from indicator type to a
 * description and parameter items, five extra lines, and the selected main and sub indicator.
 * Defaults come from companion getters that build a new list on each read. The reset methods put a
 * fresh default list back into the matching map entry. klineSetting flattens both maps into
 * per-type lists of parameter numbers. save serializes the whole object with Gson under a
 * per-account key.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.util.GsonUtil
import unnamed.ChildDrawKey
import unnamed.MainIndicatorType
import unnamed.ResourceHelper
import unnamed.SubIndicatorType
import unnamed.UserSession

/**
 * kline顶部下拉选择替换
 */
@Keep
data class KLineViewSettingData(
    val mainMap: MutableMap<MainIndicatorType, KlineIndicatorItem> = mutableMapOf(
        MainIndicatorType.MA to KlineIndicatorItem(ResourceHelper.getString(R.string.ma_indicator_intro), maSettings),
        MainIndicatorType.EMA to KlineIndicatorItem(ResourceHelper.getString(R.string.ema_indicator_intro), emaSettings),
        MainIndicatorType.BOLL.apply {
            /**
             * apply sets showTitle on the BOLL value itself and returns that same value, so it
             * still serves as the key; this runs every time a default mainMap is built.
             */
            showTitle = ResourceHelper.getString(R.string.boll)
        } to KlineIndicatorItem(ResourceHelper.getString(R.string.boll_indicator_intro), bollSettings),
        MainIndicatorType.MIKE to KlineIndicatorItem(ResourceHelper.getString(R.string.mike_indicator_intro), mikeSettings),
        MainIndicatorType.BBI to KlineIndicatorItem(ResourceHelper.getString(R.string.bbi_indicator_intro), bbiSettings),
        MainIndicatorType.SAR to KlineIndicatorItem(ResourceHelper.getString(R.string.sar_indicator_intro), sarSettings),

        ),
    val subMap: MutableMap<SubIndicatorType, KlineIndicatorItem> = mutableMapOf(
        SubIndicatorType.MACD to KlineIndicatorItem(ResourceHelper.getString(R.string.macd_indicator_intro), macdSettings),
        SubIndicatorType.KDJ to KlineIndicatorItem(ResourceHelper.getString(R.string.kdj_indicator_intro), kdjSettings),
        SubIndicatorType.RSI to KlineIndicatorItem(ResourceHelper.getString(R.string.rsi_indicator_intro), rsiSettings),
        SubIndicatorType.WR to KlineIndicatorItem(ResourceHelper.getString(R.string.wr_indicator_intro), wrSettings),
        SubIndicatorType.OBV to KlineIndicatorItem(ResourceHelper.getString(R.string.on_balance_volume_market_sentiment), obvSettings),
        SubIndicatorType.STOCH_RSI to  KlineIndicatorItem(ResourceHelper.getString(R.string.the_stochastic_rsi_oversold_conditions), stochRsiSettings),
        SubIndicatorType.CCI to KlineIndicatorItem(ResourceHelper.getString(R.string.cci_indicator_intro), cciSettings),
        SubIndicatorType.KD to KlineIndicatorItem(ResourceHelper.getString(R.string.kd_indicator_intro), kdSettings)
    ),
    val line: KlineExtraLine = KlineExtraLine(
        LineItem().apply {
            // Items are passed by position: this one fills ask, the next bid, then profit fills
            // tp, loss fills sl and open fills position.
            type = "ask"
            typeName = "Ask"
        },
        LineItem().apply {
            type = "bid"
            typeName = "Bid"
        },
        LineItem().apply {
            // The profit, loss and open items set status to 1 and no typeName, unlike ask and bid.
            type = "profit"
            status = 1
        },
        LineItem().apply {
            type = "loss"
            status = 1
        },
        LineItem().apply {
            type = "open"
            status = 1
        },
    ),
    var mainSelectType: MainIndicatorType? = MainIndicatorType.MA,
    var subSelectType: SubIndicatorType? = SubIndicatorType.MACD
) {


    /**
        主图指标按下取消重置数据 入口统一一个
     */
    fun mainDataReset(type: ChildDrawKey?) {
        // Each branch replaces only the itemList of an entry already in mainMap, and the safe call
        // skips a missing entry. Only MA, EMA, BOLL, MIKE and SAR are matched, so BBI, any sub
        // type and null leave the map unchanged.
        if (type == MainIndicatorType.MA) {
            // The companion getter builds new items on each read, so this entry never shares items
            // with another entry or a later reset.
            mainMap[type]?.itemList = maSettings
        } else if (type == MainIndicatorType.EMA) {
            mainMap[type]?.itemList = emaSettings
        } else if (type == MainIndicatorType.BOLL) {
            mainMap[type]?.itemList = bollSettings
        } else if (type == MainIndicatorType.MIKE) {
            mainMap[type]?.itemList = mikeSettings
        } else if (type == MainIndicatorType.SAR) {
            mainMap[type]?.itemList = sarSettings
        }
    }

    /**
        副图指标按下取消重置数据 入口统一一个
     */
    fun subDataReset(type: ChildDrawKey?) {
        // All eight sub-chart types are matched here; a main type or null matches nothing and
        // changes nothing.
        if (type == SubIndicatorType.MACD) {
            subMap[type]?.itemList = macdSettings
        } else if (type == SubIndicatorType.KDJ) {
            subMap[type]?.itemList = kdjSettings
        } else if (type == SubIndicatorType.RSI) {
            subMap[type]?.itemList = rsiSettings
        } else if (type == SubIndicatorType.CCI) {
            subMap[type]?.itemList = cciSettings
        } else if (type == SubIndicatorType.KD) {
            subMap[type]?.itemList = kdSettings
        } else if (type == SubIndicatorType.WR) {
            subMap[type]?.itemList = wrSettings
        } else if (type == SubIndicatorType.OBV) {
            subMap[type]?.itemList = obvSettings
        } else if (type == SubIndicatorType.STOCH_RSI) {
            subMap[type]?.itemList = stochRsiSettings
        }
    }

    /**
        kline保存
     */
    fun save() {
        // Logged-out users share the account "default", so the key becomes "default_"; an account
        // id of 123 gives "123_".
        val account = if (UserSession.isLogin()) {
            UserSession.getAccountId()
        } else {
            "default"
        }
        // The whole object is serialized, selections and extra lines included, so any field added
        // to this class is stored too.
        SpManager.setKlineViewSettingData2(account+"_", GsonUtil.toJson(this))
    }

    /**
     *  按指标类型返回各参数的数值列表
     */
    val klineSetting:HashMap<ChildDrawKey,MutableList<Int>>
        get() {
            // Built fresh on each read, so changes to the returned map or its lists don't reach
            // mainMap or subMap.
            val map = HashMap<ChildDrawKey,MutableList<Int>>()
            // Main entries go in first, then sub entries; a null itemList maps to an empty list,
            // as do BBI, SAR, OBV and STOCH_RSI through their empty defaults.
            mainMap.forEach { (mainType, klineIndicatorItem) ->
                map[mainType] = klineIndicatorItem.itemList?.map { it.num }?.toMutableList()?: mutableListOf()
            }
            subMap.forEach { (subType, klineIndicatorItem) ->
                map[subType] = klineIndicatorItem.itemList?.map { it.num }?.toMutableList()?: mutableListOf()
            }
            return map
        }

    // Each default is a getter, not a stored list, so every read builds new KlineSettingItem
    // objects, which keeps the constructor defaults and reset calls from sharing items.
    companion object {
        val maSettings: List<KlineSettingItem>
            get() {
                return listOf(
                    KlineSettingItem("MA1", 5, 0),
                    KlineSettingItem("MA2", 10, 0),
                    KlineSettingItem("MA3", 20, 0),
                    KlineSettingItem("MA4", 30, 0)
                )
            }

        val emaSettings: List<KlineSettingItem>
            get() {
                return listOf(
                    KlineSettingItem("EMA1", 5, 0),
                    KlineSettingItem("EMA2", 10, 0),
                    KlineSettingItem("EMA3", 30, 0))
            }

        val bollSettings: List<KlineSettingItem>
            get() {
                return listOf(
                    KlineSettingItem("N", 20, 1),
                    KlineSettingItem("P", 2, 1))
            }

        val mikeSettings: List<KlineSettingItem>
            get() {
                // MIKE, CCI and all three KD items pass a fourth argument of 100, which no other
                // default does.
                return listOf(KlineSettingItem("N", 12, 1, 100))
            }

        val bbiSettings: List<KlineSettingItem>
            get() {
                // Empty lists here give an empty number list for this type in klineSetting.
                return emptyList()
            }

        val sarSettings: List<KlineSettingItem>
            get() {
                return emptyList()
            }

        val macdSettings: List<KlineSettingItem>
            get() {
                // klineSetting reports nums in list order, so reordering these items changes which
                // value comes first.
                return listOf(
                    KlineSettingItem("S", 12, 1),
                    KlineSettingItem("L", 26, 1),
                    KlineSettingItem("M", 9, 1))
            }

        val kdjSettings: List<KlineSettingItem>
            get() {
                return listOf(
                    KlineSettingItem("N", 14, 1),
                    KlineSettingItem("M-1", 1, 1),
                    KlineSettingItem("M-2", 3, 1))
            }

        val rsiSettings: List<KlineSettingItem>
            get() {
                return listOf(KlineSettingItem("RSI", 14, 1))
            }

        val wrSettings: List<KlineSettingItem>
            get() {
                return listOf(KlineSettingItem("WR", 14, 1))
            }

        val obvSettings: List<KlineSettingItem>
            get() {
                return emptyList()
            }

        val stochRsiSettings: List<KlineSettingItem>
            get() {
                return emptyList()
            }

        val cciSettings: List<KlineSettingItem>
            get() {
                return listOf(KlineSettingItem("CCI", 14, 2, 100))
            }

        val kdSettings: List<KlineSettingItem>
            get() {
                return listOf(
                    KlineSettingItem("K", 14, 1, 100),
                    KlineSettingItem("D", 3, 1, 100),
                    KlineSettingItem("Smooth", 3, 1, 100)
                )
            }
    }


}
