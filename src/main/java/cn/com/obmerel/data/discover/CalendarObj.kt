/*
 * Serializable holder of the mutable finIndexs list, which is null unless set.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class CalendarObj(
        var finIndexs: MutableList<CalendarObjFinindex>? = null):Serializable{


}
