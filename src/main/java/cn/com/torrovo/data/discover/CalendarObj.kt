/*
 * Holds a nullable finIndexs list, null by default, so readers must handle it being absent.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class CalendarObj(val finIndexs: List<CalendarObjFinindex>? = null) : Serializable
