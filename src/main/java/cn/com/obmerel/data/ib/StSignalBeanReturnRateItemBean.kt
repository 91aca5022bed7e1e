/*
 * Response wrapper that carries a nullable MonthlyReturnRate payload alongside the inherited
 * BaseBean fields.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class StSignalBeanReturnRateItemBean: BaseBean(){
    var data: MonthlyReturnRate? = null
}
