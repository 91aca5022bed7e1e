/*
 * Response bean extending BaseBean; its mutable data must be a non-null CalendarData.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class CalendarBean(
        var data: CalendarData
) : BaseBean(){

}
