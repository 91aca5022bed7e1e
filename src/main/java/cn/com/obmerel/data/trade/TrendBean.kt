/*
 * Holds one nullable map from string keys to float lists, assigned after construction.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class TrendBean : BaseBean() {
    var obj: Map<String, ArrayList<Float>>? = null
}
