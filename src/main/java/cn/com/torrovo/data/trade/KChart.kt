/*
 * Groups a symbol's k-line entries with its base symbol and decimal-place count, where digits
 * defaults to zero.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity

@Keep
class KChart {
    var symbol: String? = null

    var baseSymbol: String? = null

    //小数位数
    var digits: Int = 0

    var list:List<KLineEntity>? = null
}
