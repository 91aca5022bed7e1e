/*
 * Serializable wrapper holding the non-null CalendarObj inside CalendarBean's data.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class CalendarData(
        var obj: CalendarObj):Serializable{

}
