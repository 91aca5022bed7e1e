package unnamed

import android.content.Context
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** MACD settings: short, long and signal periods, the DIFF and DEA colours, then line width and transparency. */
class MacdIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.macdOption
            return listOf(
                LineIndicator("MACD", data, IndicatorParamLabels.getMacdSLabel(context), option.sValue, option.minNum, option.maxNum),
                LineIndicator("MACD", data, IndicatorParamLabels.getMacdLLabel(context), option.lValue, option.minNum, option.maxNum),
                LineIndicator("MACD", data, IndicatorParamLabels.getMacdMLabel(context), option.mValue, option.minNum, option.maxNum)
            ) + colorRows(context, "MACD", data, "DIFF" to option.diffColor, "DEA" to option.deaColor) +
                styleRows("MACD", data, option.lineWidth, option.transparent)
        }
}
