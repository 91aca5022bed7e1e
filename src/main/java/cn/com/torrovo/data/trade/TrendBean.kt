/*
 * Response bean whose nullable obj maps string keys to lists of strings, starting as null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class TrendBean: BaseBean() {
    var obj: Map<String, ArrayList<String>>? = null
}
