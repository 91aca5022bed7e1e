/*
 * Standalone holder, not a BaseBean, with code, msg and a string-to-list map.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep

@Keep
class StProductHotBean {
    var code: String? = null
    var data: HashMap<String, List<String>>? = null
    var msg: String? = null
}
