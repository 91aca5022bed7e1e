package unnamed

import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/**
 * The base of a K-line option set kept for one key (a symbol or a message): the key, the chart's
 * indicator options and the set's id, as ChartOptionMessage and KLineChartConfig hand them up.
 */
abstract class KLineOptionBase(
    val key: String,
    val data: KLineOptionData,
    val id: String
)
