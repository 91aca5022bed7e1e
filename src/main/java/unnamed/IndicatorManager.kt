/*
 * Builds chart indicators and edits their settings, keyed by upper-case indicator names such as
 * "MA", "BOLL" or "STOCH_RSI". A settings screen passes a name and a shared KLineOptionData. The
 * apply and set methods change that object in place and return nothing, so the caller keeps using
 * the same instance to build or redraw the indicator. Unknown names are handled differently by
 * each method: createIndicator throws, getIndicatorInfo returns null, getDisplayName echoes the
 * name, and the setters silently do nothing. No state is kept in the object itself apart from the
 * fixed name table.
 */
package unnamed

import android.content.Context
import cn.com.torrovo.R
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/**
 * Holds no mutable state of its own. Every setting lives in the KLineOptionData passed in, so one
 * instance can be edited by several calls in any order.
 */
object IndicatorManager {

    /**
     * 获取对应的 BaseIndicator
     */
    fun createIndicator(context: Context, indicatorName: String, optionData: KLineOptionData): BaseIndicator {
        // The match is exact and case-sensitive, so "ma" or "Stoch RSI" throws instead of falling
        // back. Each branch hands the same context and option data to the new indicator, so later
        // edits to optionData are made on the object that indicator was built with.
        return when (indicatorName) {
            "MA" -> MaIndicator(context, optionData)
            "EMA" -> EmaIndicator(context, optionData)
            "BOLL" -> BollIndicator(context, optionData)
            "BBI" -> BbiIndicator(context, optionData)
            "SAR" -> SarIndicator(context, optionData)
            "VOL" -> VolumeIndicatorSource(context, optionData)
            "MACD" -> MacdIndicator(context, optionData)
            "KDJ" -> KdjIndicator(context, optionData)
            "RSI" -> RsiIndicator(context, optionData)
            "CCI" -> CciIndicator(context, optionData)
            "KD" -> KdIndicator(context, optionData)
            "WR" -> WrIndicator(context, optionData)
            "OBV" -> ObvIndicator(context, optionData)
            "STOCH_RSI" -> StochRsiIndicatorProvider(context, optionData)
            else -> throw IllegalArgumentException("不支持的指标类型: $indicatorName")
        }
    }

    /**
     * 获取指标显示名，未收录时返回原名
     */
    fun getDisplayName(indicatorName: String): String {
        // A missing key falls back to the input, e.g. "STOCH_RSI" gives "Stoch RSI", while "DMI"
        // is not in the table and comes back as "DMI".
        return displayNames[indicatorName] ?: indicatorName
    }

    /**
     * The key set doubles as the list of supported names for isSupported, so it has to stay in
     * step with the branches of createIndicator. Only STOCH_RSI has a display name that differs
     * from its key.
     */
    private val displayNames: Map<String, String> = mapOf(
        Pair("MA", "MA"),
        Pair("EMA", "EMA"),
        Pair("BOLL", "BOLL"),
        Pair("BBI", "BBI"),
        Pair("SAR", "SAR"),
        Pair("VOL", "VOL"),
        Pair("MACD", "MACD"),
        Pair("KDJ", "KDJ"),
        Pair("RSI", "RSI"),
        Pair("CCI", "CCI"),
        Pair("KD", "KD"),
        Pair("WR", "WR"),
        Pair("OBV", "OBV"),
        Pair("STOCH_RSI", "Stoch RSI")
    )

    /**
     * 获取指标信息
     */
    fun getIndicatorInfo(context: Context, indicatorName: String): Triple<String, String, String>? {
        // Each branch reads three string resources through the given context, so the text follows
        // the current locale. The first is the indicators_* title and the other two are longer
        // texts, judging by the resource names. A null result means the name has no entry here.
        return when (indicatorName) {
            "MA" -> Triple(context.getString(R.string.indicators_ma), context.getString(R.string.the_moving_average_symbol_ma), context.getString(R.string.ma_usage_the_to_sell))
            "EMA" -> Triple(context.getString(R.string.indicators_ema), context.getString(R.string.the_ema_is_analysis_indicator), context.getString(R.string.ema_usage_multiple_sell_signal))
            "BOLL" -> Triple(context.getString(R.string.indicators_boll), context.getString(R.string.bollinger_bands_a_oversold_conditions), context.getString(R.string.boll_usage_when_short_position))
            "BBI" -> Triple(context.getString(R.string.indicators_bbi), context.getString(R.string.bbi_is_an_oversold_signal), context.getString(R.string.bbi_usage_the_the_line))
            "SAR" -> Triple(context.getString(R.string.indicators_sar), context.getString(R.string.the_sar_indicator_term_trends), context.getString(R.string.sar_usage_signal_trend_exhaustion))
            "VOL" -> Triple(context.getString(R.string.indicators_vol), context.getString(R.string.volume_is_the_trading_volume), context.getString(R.string.vol_usage_when_potential_reversal))
            "MACD" -> Triple(context.getString(R.string.indicators_macd), context.getString(R.string.the_moving_average_signal_line), context.getString(R.string.macd_usage_when_selling_opportunity))
            "KDJ" -> Triple(context.getString(R.string.indicators_kdj), context.getString(R.string.the_kdj_stochastic_or_fall), context.getString(R.string.kdj_usage_the_buy_signal))
            "RSI" -> Triple(context.getString(R.string.indicators_rsi), context.getString(R.string.the_rsi_relative_price_movements), context.getString(R.string.rsi_usage_rsi_buying_opportunity))
            "CCI" -> Triple(context.getString(R.string.indicators_cci), context.getString(R.string.developed_by_donald_short_term), context.getString(R.string.cci_usage_when_begin_again))
            "KD" -> Triple(context.getString(R.string.indicators_kd), context.getString(R.string.the_kd_indicator_in_advance), context.getString(R.string.kd_usage_this_volatile_markets))
            "WR" -> Triple(context.getString(R.string.indicators_wr), context.getString(R.string.williams_r_is_trading_market), context.getString(R.string.wr_usage_this_potential_reversal))
            "OBV" -> Triple(context.getString(R.string.indicators_obv), context.getString(R.string.on_balance_volume_market_sentiment), context.getString(R.string.obv_usage_through_trend_reversal))
            "STOCH_RSI" -> Triple(context.getString(R.string.indicators_stock_rsi), context.getString(R.string.the_stochastic_rsi_oversold_conditions), context.getString(R.string.stochastic_rsi_usage_is_possible))
            else -> null

        }
    }

    fun isSupported(indicatorName: String): Boolean {
        // Only checks the keys of displayNames. A name added to createIndicator but not to that
        // table would report false here.
        return IndicatorManager.displayNames.containsKey(indicatorName)
    }

    /**
     * Replaces the whole sub-option object with a fresh default, which drops any edited values,
     * colours and check states for that indicator at once. Unknown names leave optionData
     * untouched. WR and STOCH_RSI use their own default factories rather than the plain
     * getXDefault() form.
     */
    fun applyDefaultOptions(indicatorName: String, optionData: KLineOptionData) {
        when (indicatorName) {
            "MA" -> optionData.maOption = KLineOptionData.getMaDefault()
            "EMA" -> optionData.emaOption = KLineOptionData.getEmaDefault()
            "BOLL" -> optionData.bollOption = KLineOptionData.getBollDefault()
            "BBI" -> optionData.bbiOption = KLineOptionData.getBbiDefault()
            "SAR" -> optionData.sarOption = KLineOptionData.getSarDefault()
            "VOL" -> optionData.volOption = KLineOptionData.getVolDefault()
            "MACD" -> optionData.macdOption = KLineOptionData.getMacdDefault()
            "KDJ" -> optionData.kdjOption = KLineOptionData.getKdjDefault()
            "RSI" -> optionData.rsiOption = KLineOptionData.getRsiDefault()
            "CCI" -> optionData.cciOption = KLineOptionData.getCciDefault()
            "KD" -> optionData.kdOption = KLineOptionData.getKdDefault()
            "WR" -> optionData.wrOption = KLineOptionData.getWrDefault(true)
            "OBV" -> optionData.obvOption = KLineOptionData.getObvDefault()
            "STOCH_RSI" -> optionData.stochRsiOption = KLineOptionData.getStochRsiZeroDefault()
        }
    }

    /**
     * Routes a numeric edit to one field of optionData. The parameter used to pick the field
     * depends on the indicator: MA, EMA, VOL, RSI and CCI match labelKey against each entry's id.
     * BOLL, SAR and MACD compare labelName with localized labels built from context. KDJ, KD, WR,
     * OBV and STOCH_RSI compare it with fixed literal labels. Only SAR reads floatValue; every
     * other branch stores intValue. BBI has no branch, so a call for it changes nothing.
     */
    fun applyValue(
        context: Context,
        indicatorName: String,
        optionData: KLineOptionData,
        labelName: String,
        labelKey: String,
        intValue: Int,
        floatValue: Float
    ) {
        when (indicatorName) {

            "MA" -> {
                // toMutableList makes a new list, but it holds the same element objects. Setting
                // num on an element therefore changes the entry inside optionData, even though the
                // new list itself is never stored back.
                val list = optionData.maOption.valueColorList.toMutableList()
                for ((index, maValue) in list.withIndex()) {
                    // The loop does not stop at the first match, so if two entries share an id,
                    // both get the new number.
                    if (maValue.id == labelKey) {
                        list[index].num = intValue
                    }
                }
            }

            "EMA" -> {
                val list = optionData.emaOption.valueColorList.toMutableList()
                for ((index, emaValue) in list.withIndex()) {
                    if (emaValue.id == labelKey) {
                        list[index].num = intValue
                    }
                }
            }

            "BOLL" -> {
                // labelName has to be the exact localized string the label helper returns for this
                // context. A label built under another locale falls through, and nothing is set.
                when (labelName) {
                    IndicatorParamLabels.getBollNLabel(context) ->
                        optionData.bollOption.nValue = intValue

                    IndicatorParamLabels.getBollPLabel(context) ->
                        optionData.bollOption.pValue = intValue
                }
            }

            "SAR" -> {
                // The SAR start and max values are floats, e.g. a start value of 0.02 arrives in
                // floatValue while intValue is ignored.
                when (labelName) {
                    IndicatorParamLabels.getSarStartLabel(context) ->
                        optionData.sarOption.currentStartValue = floatValue

                    IndicatorParamLabels.getSarMaxLabel(context) ->
                        optionData.sarOption.currentMaxValue = floatValue
                }
            }

            "VOL" -> {
                val list = optionData.volOption.valueColorList.toMutableList()
                for ((index, value) in list.withIndex()) {
                    if (value.id == labelKey) {
                        list[index].num = intValue
                    }
                }
            }

            "MACD" -> {
                when (labelName) {
                    IndicatorParamLabels.getMacdSLabel(context) ->
                        optionData.macdOption.sValue = intValue
                    IndicatorParamLabels.getMacdLLabel(context) ->
                        optionData.macdOption.lValue = intValue

                    IndicatorParamLabels.getMacdMLabel(context) ->
                        optionData.macdOption.mValue = intValue
                }
            }

            "KDJ" -> {
                val list = optionData.kdjOption.valueColorList.toMutableList()
                // The return leaves applyValue entirely. With only two entries, for example, even
                // a "K" edit for index 0 is dropped. K, D and J map to positions 0, 1 and 2, not
                // to ids.
                if (list.isEmpty() || list.size < 3) return
                when (labelName) {
                    "K" -> list[0].num = intValue
                    "D" -> list[1].num = intValue
                    "J" -> list[2].num = intValue
                }
            }

            "RSI" -> {
                val list = optionData.rsiOption.valueColorList.toMutableList()
                for ((index, rsiValue) in list.withIndex()) {
                    if (rsiValue.id == labelKey) {
                        list[index].num = intValue
                    }
                }
            }

            "CCI" -> {
                val list = optionData.cciOption.valueColorList.toMutableList()
                for ((index, cciValue) in list.withIndex()) {
                    if (cciValue.id == labelKey) {
                        list[index].num = intValue
                    }
                }
            }

            "KD" -> {
                val list = optionData.kdOption.valueColorList.toMutableList()
                // KD needs at least two entries. K writes index 0 and D writes index 1, and any
                // other label is ignored.
                if (list.isEmpty() || list.size < 2) return
                when (labelName) {
                    "K" -> list[0].num = intValue
                    "D" -> list[1].num = intValue
                }
            }

            "WR" -> {
                val list = optionData.wrOption.valueColorList.toMutableList()
                // WR uses only the first entry, and only for the literal label "WR".
                if (list.isEmpty()) return
                when (labelName) {
                    "WR" -> list[0].num = intValue
                }
            }

            "OBV" -> {
                // Only the moving-average period of OBV is editable here. Any other label,
                // including "OBV", changes nothing.
                when (labelName) {
                    "MAOBV" -> optionData.obvOption.maObvValue = intValue
                }
            }

            "STOCH_RSI" -> {
                // Each of the four STOCH_RSI periods has its own plain field on stochRsiOption
                // instead of a list entry.
                when (labelName) {
                    "RSI" -> optionData.stochRsiOption.rsiValue = intValue

                    "STOCH" -> optionData.stochRsiOption.stochValue = intValue

                    "K" -> optionData.stochRsiOption.kValue = intValue

                    "D" -> optionData.stochRsiOption.dValue = intValue
                }
            }
        }
    }

    /**
     * Mirrors applyValue but writes colours. It takes no context, so BOLL, MACD, OBV and STOCH_RSI
     * match fixed English labels, and only WR's background label is localized. As in applyValue,
     * MA, EMA, VOL, RSI and CCI are matched by labelKey, and every entry whose id matches is
     * recoloured through the shared element objects.
     */
    fun applyValueColor(
        indicatorName: String,
        optionData: KLineOptionData,
        labelName: String,
        labelKey: String,
        intColor: Int
    ) {
        when (indicatorName) {

            "MA" -> {
                val list = optionData.maOption.valueColorList.toMutableList()
                for ((index, maValue) in list.withIndex()) {
                    if (maValue.id == labelKey) {
                        list[index].color = intColor
                    }
                }
            }

            "EMA" -> {
                val list = optionData.emaOption.valueColorList.toMutableList()
                for ((index, emaValue) in list.withIndex()) {
                    if (emaValue.id == labelKey) {
                        list[index].color = intColor
                    }
                }
            }

            "BOLL" -> {
                // These labels are literals and do not go through IndicatorParamLabels, so the
                // caller must pass exactly "Upper", "Median" or "Lower".
                when (labelName) {
                    "Upper" ->
                        optionData.bollOption.upperColor = intColor

                    "Median" ->
                        optionData.bollOption.medianColor = intColor

                    "Lower" ->
                        optionData.bollOption.lowerColor = intColor

                }
            }

            "BBI" -> {
                // BBI and SAR each have a single colour, so the labels are ignored and any call
                // for them overwrites that colour.
                optionData.bbiOption.color = intColor
            }

            "SAR" -> {
                optionData.sarOption.color = intColor
            }

            "VOL" -> {
                val list = optionData.volOption.valueColorList.toMutableList()
                for ((index, value) in list.withIndex()) {
                    if (value.id == labelKey) {
                        list[index].color = intColor
                    }
                }
            }

            "MACD" -> {
                // Only the DIFF and DEA line colours can be set. Any other label, such as one for
                // the histogram, leaves macdOption as it was.
                when (labelName) {
                    "DIFF" -> optionData.macdOption.diffColor = intColor

                    "DEA" -> optionData.macdOption.deaColor = intColor
                }
            }

            "KDJ" -> {
                val list = optionData.kdjOption.valueColorList.toMutableList()
                // The same three-entry rule as in applyValue applies: with fewer entries the
                // method returns before K, D or J is looked at.
                if (list.isEmpty() || list.size < 3) return
                when (labelName) {
                    "K" -> list[0].color = intColor
                    "D" -> list[1].color = intColor
                    "J" -> list[2].color = intColor
                }
            }

            "RSI" -> {
                val list = optionData.rsiOption.valueColorList.toMutableList()
                for ((index, rsiValue) in list.withIndex()) {
                    if (rsiValue.id == labelKey) {
                        list[index].color = intColor
                    }
                }
            }

            "CCI" -> {
                val list = optionData.cciOption.valueColorList.toMutableList()
                for ((index, cciValue) in list.withIndex()) {
                    if (cciValue.id == labelKey) {
                        list[index].color = intColor
                    }
                }
            }

            "KD" -> {
                val list = optionData.kdOption.valueColorList.toMutableList()
                if (list.isEmpty() || list.size < 2) return
                when (labelName) {
                    "K" -> list[0].color = intColor
                    "D" -> list[1].color = intColor
                }
            }

            "WR" -> {
                val list = optionData.wrOption.valueColorList.toMutableList()
                // This check runs before the background label is matched, so with an empty WR list
                // a background colour edit is dropped as well.
                if (list.isEmpty()) return
                when (labelName) {
                    "WR" -> list[0].color = intColor
                    // The background label is the localized string from the application-wide
                    // context, so labelName has to be built with the same resource and locale.
                    AppContext.getContext().getString(R.string.background) -> optionData.wrOption.backgroundColor = intColor
                }
            }

            "OBV" -> {
                // OBV keeps separate colours for the OBV line and its moving average, chosen by
                // the literal labels.
                when (labelName) {
                    "OBV" -> optionData.obvOption.obVColor = intColor

                    "MAOBV" -> optionData.obvOption.maObvColor = intColor
                }
            }

            "STOCH_RSI" -> {
                when (labelName) {
                    "K" -> optionData.stochRsiOption.kColor = intColor

                    "D" -> optionData.stochRsiOption.dColor = intColor
                }
            }
        }
    }

    /**
     * Turns a check box toggle into a CheckState on the entry whose id equals labelId. Only MA,
     * EMA, VOL and RSI are handled, and any other name leaves optionData unchanged.
     */
    fun setValueChecked(
        indicatorName: String,
        optionData: KLineOptionData,
        checked: Boolean,
        labelId: String
    ) {
        when (indicatorName) {
            "MA" -> {
                val list = optionData.maOption.valueColorList.toMutableList()
                for ((index, maValue) in list.withIndex()) {
                    if (maValue.id == labelId) {
                        // Only the two SHOW_* states are ever written here. An entry is changed
                        // only when its id matches, so a check state set elsewhere stays as it is
                        // on all other entries.
                        list[index].check = if (checked) CheckState.SHOW_CHECKED else CheckState.SHOW_UNCHECKED
                    }
                }
            }

            "EMA" -> {
                val list = optionData.emaOption.valueColorList.toMutableList()
                for ((index, emaValue) in list.withIndex()) {
                    if (emaValue.id == labelId) {
                        list[index].check = if (checked) CheckState.SHOW_CHECKED else CheckState.SHOW_UNCHECKED
                    }
                }
            }

            "VOL" -> {
                val list = optionData.volOption.valueColorList.toMutableList()
                for ((index, value) in list.withIndex()) {
                    if (value.id == labelId) {
                        list[index].check = if (checked) CheckState.SHOW_CHECKED else CheckState.SHOW_UNCHECKED
                    }
                }
            }

            "RSI" -> {
                val list = optionData.rsiOption.valueColorList.toMutableList()
                for ((index, rsiValue) in list.withIndex()) {
                    if (rsiValue.id == labelId) {
                        list[index].check = if (checked) CheckState.SHOW_CHECKED else CheckState.SHOW_UNCHECKED
                    }
                }
            }
        }
    }

    /**
     * This writes WR's backgroundTransparent field, which is separate from the
     * wrOption.transparent field set by setTransparency, so the two can differ.
     */
    fun setWrBackgroundTransparency(optionData: KLineOptionData, transparent: Int) {
        optionData.wrOption.backgroundTransparent = transparent
    }

    /**
     * Every supported name except SAR gets a line width. For SAR the call does nothing.
     */
    fun setLineWidth(
        indicatorName: String,
        optionData: KLineOptionData,
        width: Int
    ) {
        when (indicatorName) {
            "MA" -> {
                // The raw width is passed through dp before being stored, and every branch below
                // does the same.
                optionData.maOption.lineWidth = dp(width)
            }

            "EMA" -> {
                optionData.emaOption.lineWidth = dp(width)
            }

            "BOLL" -> {
                optionData.bollOption.lineWidth = dp(width)
            }

            "BBI" -> {
                optionData.bbiOption.lineWidth = dp(width)
            }

            "VOL" -> {
                optionData.volOption.lineWidth = dp(width)
            }

            "MACD" -> {
                optionData.macdOption.lineWidth = dp(width)
            }

            "KDJ" -> {
                optionData.kdjOption.lineWidth = dp(width)
            }

            "RSI" -> {
                optionData.rsiOption.lineWidth = dp(width)
            }

            "CCI" -> {
                optionData.cciOption.lineWidth = dp(width)
            }

            "KD" -> {
                optionData.kdOption.lineWidth = dp(width)
            }

            "WR" -> {
                optionData.wrOption.lineWidth = dp(width)
            }

            "OBV" -> {
                optionData.obvOption.lineWidth = dp(width)
            }

            "STOCH_RSI" -> {
                optionData.stochRsiOption.lineWidth = dp(width)
            }
        }
    }

    /**
     * Ignores the indicator name and applies one transparency value to all listed sub-chart
     * options at once. The main-chart overlays MA, EMA, BOLL, BBI and SAR are not touched.
     */
    fun setTransparency(optionData: KLineOptionData, transparent: Int) {
        optionData.volOption.transparent = transparent
        optionData.macdOption.transparent = transparent
        optionData.kdjOption.transparent = transparent
        optionData.rsiOption.transparent = transparent
        optionData.kdOption.transparent = transparent
        optionData.cciOption.transparent = transparent
        optionData.wrOption.transparent = transparent
        optionData.obvOption.transparent = transparent
        optionData.stochRsiOption.transparent = transparent
        // dmiOption gets the value too, although DMI has no entry in the name tables above.
        optionData.dmiOption.transparent = transparent //DMI
    }
}
