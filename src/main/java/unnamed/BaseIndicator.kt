package unnamed

import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData

/**
 * One indicator's settings page: the option data it edits and the rows the page lists, in display
 * order. IndicatorManager.createIndicator makes one per indicator name.
 */
interface BaseIndicator {
    val data: KLineOptionData
    val list: List<IndicatorRow>
}
