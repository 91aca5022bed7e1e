/*
 * Describes one finIndexs row: nullable strings that default to empty, plus Int star and isRemind
 * fields that default to zero.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every parameter has a default, so on the JVM a no-argument constructor also exists.
 */
@Keep
class CalendarObjFinindex(
    var dataId: String? = "",
    var title: String? = "",
    var country: String? = "",
    var countryEn: String? = "",
    var countryImg: String? = "",
    var actualVal: String? = "",
    var previous: String? = "",
    var consensus: String? = "",
    var unit: String? = "",
    var star: Int = 0,
    var timeShow: String? = "",
    var isRemind: Int = 0,
    var importance: String? = ""
    ) : Serializable
