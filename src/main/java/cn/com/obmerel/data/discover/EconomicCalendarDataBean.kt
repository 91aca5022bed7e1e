/*
 * Nests one EconomicCalendarObjBean under obj, between EconomicCalendarBean and the entry.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
class EconomicCalendarDataBean (
   val obj: EconomicCalendarObjBean
)
