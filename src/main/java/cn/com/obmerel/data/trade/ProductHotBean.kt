/*
 * Extends BaseBean with an optional data holder whose obj is a list of maps from strings to string
 * lists.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class ProductHotBean: BaseBean() {

    var data: DataBean? = null

    @Keep
    class DataBean {
        var obj: ArrayList<Map<String, ArrayList<String>>>? = null
    }
}
