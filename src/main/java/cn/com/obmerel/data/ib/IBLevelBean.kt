/*
 * BaseBean response whose nullable data leads to IBLevelObj entries.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class IBLevelBean : BaseBean() {
    var data: IBLevelData? = null
}
