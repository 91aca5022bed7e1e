/*
 * Pairs a nullable yearMonth label with the DateEntity list shown under it.
 */
package cn.com.obmerel.ui.common

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class CalendarPopData(
    var yearMonth: String?,
    var dateList: ArrayList<DateEntity>
)
