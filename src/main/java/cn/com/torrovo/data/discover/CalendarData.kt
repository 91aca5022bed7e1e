/*
 * Holds one CalendarObj in obj, which is itself Serializable, so the wrapper serializes whole.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class CalendarData(val obj: CalendarObj) : Serializable
