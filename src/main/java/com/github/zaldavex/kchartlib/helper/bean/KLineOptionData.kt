/*
 * Holds the per-indicator settings for the K-line chart as one mutable property per indicator,
 * each defaulting to a factory in the DefaultOptions companion. Kotlin evaluates default arguments
 * on every constructor call, so each new instance gets its own freshly built option objects and
 * lists. The same factories can be called directly to build a fresh option for a single property.
 * clone makes a shallow copy whose option fields still point at the original's objects.
 */
package com.github.zaldavex.kchartlib.helper.bean

import androidx.annotation.Keep

import com.github.zaldavex.kchartlib.helper.bean.options.AVLOption
import com.github.zaldavex.kchartlib.helper.bean.options.BBIOption
import com.github.zaldavex.kchartlib.helper.bean.options.BOLLOption
import com.github.zaldavex.kchartlib.helper.bean.options.CCIOption
import com.github.zaldavex.kchartlib.helper.bean.options.DMAOption
import com.github.zaldavex.kchartlib.helper.bean.options.DMIOption
import com.github.zaldavex.kchartlib.helper.bean.options.EMAOption
import com.github.zaldavex.kchartlib.helper.bean.options.EMVOption
import com.github.zaldavex.kchartlib.helper.bean.options.KDJOption
import com.github.zaldavex.kchartlib.helper.bean.options.KDOption
import com.github.zaldavex.kchartlib.helper.bean.options.MACDOption
import com.github.zaldavex.kchartlib.helper.bean.options.MAOption
import com.github.zaldavex.kchartlib.helper.bean.options.MFIOption
import com.github.zaldavex.kchartlib.helper.bean.options.MTMOption
import com.github.zaldavex.kchartlib.helper.bean.options.OBVOption
import com.github.zaldavex.kchartlib.helper.bean.options.RSIOption
import com.github.zaldavex.kchartlib.helper.bean.options.RocOption
import com.github.zaldavex.kchartlib.helper.bean.options.SAROption
import com.github.zaldavex.kchartlib.helper.bean.options.StochRSIOption
import com.github.zaldavex.kchartlib.helper.bean.options.VOLOption
import com.github.zaldavex.kchartlib.helper.bean.options.WROption

import unnamed.CheckState
import unnamed.KChartColors

/**
 * Keep retains the class through code shrinking. The data class copy() copies the references to
 * the option objects, not the objects themselves.
 */
@Keep
data class KLineOptionData(
        var maOption: MAOption = DefaultOptions.getMaDefault(),//MA指标设置
        var emaOption: EMAOption = DefaultOptions.getEmaDefault(),//EMA指标设置
        var bollOption: BOLLOption = DefaultOptions.getBollDefault(),//BOLL指标设置
        var bbiOption: BBIOption = DefaultOptions.getBbiDefault(),//BBI指标设置
        var volOption: VOLOption = DefaultOptions.getVolDefault(),//成交量指标设置
        var sarOption: SAROption = DefaultOptions.getSarDefault(),//SAR指标设置
        var avlOption: AVLOption = DefaultOptions.getAvlDefault(),//平均线指标设置
        var macdOption: MACDOption = DefaultOptions.getMacdDefault(),//MACD指标设置
        var kdjOption: KDJOption = DefaultOptions.getKdjDefault(),//KDJ指标设置
        var rsiOption: RSIOption = DefaultOptions.getRsiDefault(),//RSI指标设置
        var cciOption: CCIOption = DefaultOptions.getCciDefault(),//CCI指标设置
        var kdOption: KDOption = DefaultOptions.getKdDefault(),//KD指标设置
        var rocOption: RocOption = DefaultOptions.getRocDefault(),//ROC指标设置
        var wrOption: WROption = DefaultOptions.getWrDefault(),//威廉指标
        var obvOption: OBVOption = DefaultOptions.getObvDefault(),//OBV指标
        var stochRsiOption: StochRSIOption = DefaultOptions.getStochRsiDefault(),//StochRSI指标
        var mfiOption: MFIOption = DefaultOptions.getMfiDefault(),//MFI指标
        var dmiOption: DMIOption = DefaultOptions.getDmiDefault(),//DMI指标
        var dmaOption: DMAOption = DefaultOptions.getDmaDefault(),//DMA指标
        var mtmOption: MTMOption = DefaultOptions.getMtmDefault(),//MTM指标
        var emvOption: EMVOption = DefaultOptions.getEmvDefault(),//EMV指标
) : Cloneable {
    // The companion is named, so Kotlin callers can reach the factories as
    // KLineOptionData.getMaDefault() or KLineOptionData.DefaultOptions.getMaDefault(). Each call
    // builds new objects, so a result can be mutated without affecting any other instance.
    companion object DefaultOptions {
        /**
         * Seven MA entries in ascending order of the integer argument, 5 through 180, colored
         * ma1Color to ma7Color by position. The first three (5, 10, 20) start SHOW_CHECKED and the
         * other four start SHOW_UNCHECKED. toMutableList copies the array into a new list, so
         * entries can later be added or removed.
         */
        fun getMaDefault() = MAOption(valueColorList = arrayOf(
                KlineIndicatorValueItem("MA", 5, color = KChartColors.ma1Color, check = CheckState.SHOW_CHECKED),
                KlineIndicatorValueItem("MA", 10, color = KChartColors.ma2Color, check = CheckState.SHOW_CHECKED),
                KlineIndicatorValueItem("MA", 20, color = KChartColors.ma3Color, check = CheckState.SHOW_CHECKED),
                KlineIndicatorValueItem("MA", 30, color = KChartColors.ma4Color, check = CheckState.SHOW_UNCHECKED),
                KlineIndicatorValueItem("MA", 60, color = KChartColors.ma5Color, check = CheckState.SHOW_UNCHECKED),
                KlineIndicatorValueItem("MA", 90, color = KChartColors.ma6Color, check = CheckState.SHOW_UNCHECKED),
                KlineIndicatorValueItem("MA", 180, color = KChartColors.ma7Color, check = CheckState.SHOW_UNCHECKED),
        ).toMutableList())

        /**
         * Uses the same seven values, colors and check states as the MA list, under the name EMA.
         * As a result, the MA and EMA entries at a given index share a color slot.
         */
        fun getEmaDefault() = EMAOption(valueColorList = arrayOf(
                KlineIndicatorValueItem("EMA", 5, color = KChartColors.ma1Color, check = CheckState.SHOW_CHECKED),
                KlineIndicatorValueItem("EMA", 10, color = KChartColors.ma2Color, check = CheckState.SHOW_CHECKED),
                KlineIndicatorValueItem("EMA", 20, color = KChartColors.ma3Color, check = CheckState.SHOW_CHECKED),
                KlineIndicatorValueItem("EMA", 30, color = KChartColors.ma4Color, check = CheckState.SHOW_UNCHECKED),
                KlineIndicatorValueItem("EMA", 60, color = KChartColors.ma5Color, check = CheckState.SHOW_UNCHECKED),
                KlineIndicatorValueItem("EMA", 90, color = KChartColors.ma6Color, check = CheckState.SHOW_UNCHECKED),
                KlineIndicatorValueItem("EMA", 180, color = KChartColors.ma7Color, check = CheckState.SHOW_UNCHECKED),
        ).toMutableList())

        /**
         * This is the only factory that passes bare positional arguments, 20 and 2, into its
         * option's constructor.
         */
        fun getBollDefault() = BOLLOption(20, 2)
        /**
         * Built entirely from BBIOption's own constructor defaults, as are the AVL, SAR, MACD,
         * OBV, StochRSI, DMI and DMA factories below.
         */
        fun getBbiDefault() = BBIOption()
        /**
         * Two VMA entries, 5 and 10, both SHOW_CHECKED and using the first two color slots.
         */
        fun getVolDefault() = VOLOption(valueColorList = arrayOf(
                KlineIndicatorValueItem("VMA", 5, color = KChartColors.ma1Color, check = CheckState.SHOW_CHECKED),
                KlineIndicatorValueItem("VMA", 10, color = KChartColors.ma2Color, check = CheckState.SHOW_CHECKED)
        ).toMutableList())

        fun getAvlDefault() = AVLOption()
        fun getSarDefault() = SAROption()
        /**
         * Five RSI entries from 6 to 96, each double the one before. The entries 6, 12 and 24
         * start SHOW_CHECKED, while 48 and 96 start SHOW_UNCHECKED.
         */
        fun getRsiDefault() = RSIOption(valueColorList = arrayOf(
                KlineIndicatorValueItem("RSI", 6, color = KChartColors.ma1Color, check = CheckState.SHOW_CHECKED),
                KlineIndicatorValueItem("RSI", 12, color = KChartColors.ma2Color, check = CheckState.SHOW_CHECKED),
                KlineIndicatorValueItem("RSI", 24, color = KChartColors.ma3Color, check = CheckState.SHOW_CHECKED),
                KlineIndicatorValueItem("RSI", 48, color = KChartColors.ma4Color, check = CheckState.SHOW_UNCHECKED),
                KlineIndicatorValueItem("RSI", 96, color = KChartColors.ma5Color, check = CheckState.SHOW_UNCHECKED)).toMutableList())

        fun getMacdDefault() = MACDOption()
        /**
         * All three entries are HIDE. The third is named Smooth, whereas the KDJ list below has J
         * in the same slot with the same value, 3.
         */
        fun getKdDefault() = KDOption(valueColorList = arrayOf(
                KlineIndicatorValueItem("K", 9, color = KChartColors.ma1Color, check = CheckState.HIDE),
                KlineIndicatorValueItem("D", 3, color = KChartColors.ma2Color, check = CheckState.HIDE),
                KlineIndicatorValueItem("Smooth", 3, color = KChartColors.ma3Color, check = CheckState.HIDE)).toMutableList())

        /**
         * Has the same values, colors and HIDE states as the KD list; only the name of the third
         * entry differs.
         */
        fun getKdjDefault() = KDJOption(valueColorList = arrayOf(
                KlineIndicatorValueItem("K", 9, color = KChartColors.ma1Color, check = CheckState.HIDE),
                KlineIndicatorValueItem("D", 3, color = KChartColors.ma2Color, check = CheckState.HIDE),
                KlineIndicatorValueItem("J", 3, color = KChartColors.ma3Color, check = CheckState.HIDE)).toMutableList())

        /**
         * Built with mutableListOf directly rather than from an array, giving a list with one HIDE
         * entry of 14.
         */
        fun getCciDefault() = CCIOption(valueColorList = mutableListOf(KlineIndicatorValueItem("CCI", 14, color = KChartColors.ma1Color, check = CheckState.HIDE)))
        /**
         * Neither entry passes a check argument, so both take KlineIndicatorValueItem's default
         * check state. The same is true of the WR, MFI, MTM and EMV entries.
         */
        fun getRocDefault() = RocOption(valueColorList = arrayOf(
                KlineIndicatorValueItem("ROC", 12, color = KChartColors.ma1Color),
                KlineIndicatorValueItem("ROCMA", 6, color = KChartColors.ma2Color)
        ).toMutableList())

        /**
         * hideMA clears isIncrementalFirst. The default of false leaves the first-load
         * transparency step to KlineOptionStore, and true (a reset) skips it.
         */
        fun getWrDefault(hideMA: Boolean = false) = WROption(isIncrementalFirst = !hideMA, valueColorList = mutableListOf(KlineIndicatorValueItem("WR", 14, color = KChartColors.ma1Color)))
        fun getObvDefault() = OBVOption()
        fun getStochRsiDefault() = StochRSIOption()
        /**
         * Returns the same constructor-default StochRSIOption as getStochRsiDefault.
         */
        fun getStochRsiZeroDefault() = StochRSIOption()
        fun getMfiDefault() = MFIOption(valueColorList = mutableListOf(KlineIndicatorValueItem("MFI", 14, color = KChartColors.ma1Color)))
        fun getDmiDefault() = DMIOption()
        fun getDmaDefault() = DMAOption()
        /**
         * A base line of 12 and its MAMTM companion of 6, in color slots one and two, following
         * the same pattern as the ROC pair.
         */
        fun getMtmDefault() = MTMOption(valueColorList = arrayOf(
                KlineIndicatorValueItem("MTM", 12, color = KChartColors.ma1Color),
                KlineIndicatorValueItem("MAMTM", 6, color = KChartColors.ma2Color)
        ).toMutableList())

        /**
         * EMV at 14 paired with MAEMV at 9, in color slots one and two.
         */
        fun getEmvDefault() = EMVOption(valueColorList = arrayOf(
                KlineIndicatorValueItem("EMV", 14, color = KChartColors.ma1Color),
                KlineIndicatorValueItem("MAEMV", 9, color = KChartColors.ma2Color)
        ).toMutableList())
    }

    // The annotation lets Java callers catch the checked exception. Because the class implements
    // Cloneable, super.clone does not throw it here.
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): KLineOptionData {
        // Object.clone copies the fields one by one, so the clone and the original share every
        // option object and its valueColorList. To change an option independently, first assign a
        // fresh factory result to that field on the clone.
        return super.clone() as KLineOptionData
    }
}
