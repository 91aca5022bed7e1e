/*
 * Response bean extending BaseBean whose non-null data holds the chart calendar points.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class ChartCalendarBean(
    val data: ChartCalendarDataBean
) : BaseBean()
