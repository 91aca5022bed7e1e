/*
 * Carries a non-null list of ChartCalendarObjData rows under obj, with data-class equality.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class ChartCalendarDataBean(val obj: List<ChartCalendarObjData>)
