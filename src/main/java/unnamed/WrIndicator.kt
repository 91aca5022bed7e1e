package unnamed

import android.content.Context
import cn.com.torrovo.R
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** WR settings: the period, the line and background colours, then line width, transparency and the background's transparency. */
class WrIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.wrOption
            val item = option.valueColorList.firstOrNull()
                ?: return styleRows("WR", data, option.lineWidth, option.transparent)
            return listOf<IndicatorRow>(LineIndicator("WR", data, "WR", item.num, item.minNum, item.maxNum)) +
                colorRows(context, "WR", data, "WR" to item.color, context.getString(R.string.background) to option.backgroundColor) +
                styleRows("WR", data, option.lineWidth, option.transparent) +
                TransparencyIndicator("WR", data, option.backgroundTransparent, true)
        }
}
