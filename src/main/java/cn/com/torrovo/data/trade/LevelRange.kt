/*
 * Holds leverage, min/max values and rate, all as unparsed nullable strings.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
class LevelRange {
    var leverage: String? = null
    var maxValue: String? = null
    var minValue: String? = null
    var rate: String? = null
}
