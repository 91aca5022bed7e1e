package unnamed

import android.content.Context
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/** KDJ settings: the K, D and J periods and colours (list entries 0, 1, 2), then line width and transparency. */
class KdjIndicator(private val context: Context, override val data: KLineOptionData) : BaseIndicator {
    override val list: List<IndicatorRow>
        get() {
            val option = data.kdjOption
            val lines = option.valueColorList.take(3).zip(listOf("K", "D", "J"))
            return lines.map { (item, label) -> LineIndicator("KDJ", data, label, item.num, item.minNum, item.maxNum) } +
                colorRows(context, "KDJ", data, *lines.map { (item, label) -> label to item.color }.toTypedArray()) +
                styleRows("KDJ", data, option.lineWidth, option.transparent)
        }
}
