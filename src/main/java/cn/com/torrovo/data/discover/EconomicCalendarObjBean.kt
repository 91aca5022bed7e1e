/*
 * Holds one economic calendar entry in mutable fields, with nullable text defaulting to empty
 * strings.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

/**
 * isRemind defaults to -1, while the other integers default to 0.
 */
@Keep
class EconomicCalendarObjBean(
    var actualVal: String? = "",
    var consensus: String? = "",
    var country: String? = "",
    var dataId: Int = 0,
    var previous: String? = "",
    var publishTime: String? = "",
    var star: Int = 0,
    var title: String? = "",
    var unit: String? = "",
    var importance: String? = "",
    var isRemind: Int = -1
)
