/*
 * Pairs kline chart option data with a display title and description, forwarding key, data and id
 * to KLineOptionBase.
 */
package unnamed

import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData
import java.util.UUID

/**
 * When no id is passed, each instance gets a new random UUID string.
 */
class ChartOptionMessage(
    key: String,
    data: KLineOptionData,
    val title: String,
    val description: String,
    id: String = UUID.randomUUID().toString()
): KLineOptionBase(key, data, id)
