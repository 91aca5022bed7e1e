/*
 * Holds the economic-calendar data parsed from a push notification body.
 */
package cn.com.torrovo.common.push

import androidx.annotation.Keep

@Keep
data class EconomicCalendarEvent(

    var actualVal: String? = null,

    var dataId: String? = null
)
