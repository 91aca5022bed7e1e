/*
 * Wraps a required StStrategyCopyLoadBean as data, on top of BaseBean.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class StStrategyCopyLoadData(var data: StStrategyCopyLoadBean) : BaseBean()
