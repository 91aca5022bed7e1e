/*
 * Response bean extending BaseBean; its nullable data wraps the analysis entry list.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class AnalysesBean(
    val data: AnalysesDataBean?
) : BaseBean()
