/*
 * Plain class wrapping one EconomicCalendarObjBean under obj, without Serializable or data-class
 * equality.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
class EconomicCalendarDataBean(val obj: EconomicCalendarObjBean)
