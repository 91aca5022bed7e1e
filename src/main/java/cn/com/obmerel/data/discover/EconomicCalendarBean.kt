/*
 * Extends BaseBean; its non-null data nests an EconomicCalendarDataBean wrapper.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class EconomicCalendarBean(
   val data:EconomicCalendarDataBean
):BaseBean()
