/*
 * Wraps a nullable list of strings on top of BaseBean.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class StOptionalBean(
    var data: List<String>?= null
) : BaseBean(){
    /**
     * The output shows only the data list.
     */
    override fun toString(): String {
        return "StOptionalBean(data=$data)"
    }
}
