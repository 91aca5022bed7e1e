package unnamed

import android.content.Context
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** EMA settings: each average's tick, period and colour, then the line width. */
class EmaIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.emaOption
            return valueRows(context, "EMA", data, option.valueColorList) { true } + styleRows("EMA", data, option.lineWidth)
        }
}
