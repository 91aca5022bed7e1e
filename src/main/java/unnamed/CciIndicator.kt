package unnamed

import android.content.Context
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** CCI settings: the period and colour of its one line, then line width and transparency. */
class CciIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.cciOption
            return valueRows(context, "CCI", data, option.valueColorList) { false } +
                styleRows("CCI", data, option.lineWidth, option.transparent)
        }
}
