package unnamed

import android.content.Context
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** SAR settings: the start and maximum acceleration and the dots' colour. */
class SarIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.sarOption
            return listOf(
                LineIndicator("SAR", data, IndicatorParamLabels.getSarStartLabel(context), option.currentStartValue,
                    option.limitMinStartValue, option.limitMaxStartValue),
                LineIndicator("SAR", data, IndicatorParamLabels.getSarMaxLabel(context), option.currentMaxValue,
                    option.limitMinMaxValue, option.limitMaxMaxValue)
            ) + colorRows(context, "SAR", data, "SAR" to option.color)
        }
}
