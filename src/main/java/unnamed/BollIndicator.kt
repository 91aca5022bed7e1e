package unnamed

import android.content.Context
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** BOLL settings: period N and width P, the three band colours, then the line width. */
class BollIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.bollOption
            return listOf(
                LineIndicator("BOLL", data, IndicatorParamLabels.getBollNLabel(context), option.nValue, option.nMinNum, option.nMaxNum),
                LineIndicator("BOLL", data, IndicatorParamLabels.getBollPLabel(context), option.pValue, option.pMinNum, option.pMaxNum)
            ) + colorRows(context, "BOLL", data, "Upper" to option.upperColor, "Median" to option.medianColor, "Lower" to option.lowerColor) +
                styleRows("BOLL", data, option.lineWidth)
        }
}
