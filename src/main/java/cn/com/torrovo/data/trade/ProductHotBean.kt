/*
 * Adds to BaseBean a payload holding a list of maps, each from a string key to a string list.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class ProductHotBean : BaseBean() {
    var data: Data? = null

    @Keep
    class Data {
        var obj: ArrayList<Map<String, ArrayList<String>>>? = null
    }
}
