package unnamed

import android.content.Context
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** KD settings: the K and D periods and colours (list entries 0 and 1), then line width and transparency. */
class KdIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.kdOption
            val lines = option.valueColorList.take(2).zip(listOf("K", "D"))
            return lines.map { (item, label) -> LineIndicator("KD", data, label, item.num, item.minNum, item.maxNum) } +
                colorRows(context, "KD", data, *lines.map { (item, label) -> label to item.color }.toTypedArray()) +
                styleRows("KD", data, option.lineWidth, option.transparent)
        }
}
