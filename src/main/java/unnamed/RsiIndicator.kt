package unnamed

import android.content.Context
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** RSI settings: each line's tick, period and colour, then line width and transparency. */
class RsiIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.rsiOption
            return valueRows(context, "RSI", data, option.valueColorList) { true } +
                styleRows("RSI", data, option.lineWidth, option.transparent)
        }
}
