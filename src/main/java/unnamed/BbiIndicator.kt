package unnamed

import android.content.Context
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** BBI settings: its line's colour and width (its four periods are fixed). */
class BbiIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.bbiOption
            return colorRows(context, "BBI", data, "BBI" to option.color).drop(1) + styleRows("BBI", data, option.lineWidth)
        }
}
