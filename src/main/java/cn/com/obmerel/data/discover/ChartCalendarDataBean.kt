/*
 * Holds the non-null obj list of chart points carried by ChartCalendarBean.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class ChartCalendarDataBean(
    val obj: List<ChartCalendarObjData>
)
