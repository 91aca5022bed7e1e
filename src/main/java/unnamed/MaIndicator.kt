package unnamed

import android.content.Context
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** MA settings: each average's tick, period and colour, then the line width. */
class MaIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.maOption
            return valueRows(context, "MA", data, option.valueColorList) { true } + styleRows("MA", data, option.lineWidth)
        }
}
