/*
 * Serializable calendar indicator entry. Every field has a default, so it can be built with no
 * arguments. Its strings start empty rather than null, and dataId, star and isRemind start at
 * zero.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class CalendarObjFinindex(
        var dataId: Int = 0,
        var title:String? = "",
        var country:String? = "",
        var countryEn:String? = "",
        var countryImg:String? = "",
        var actualVal:String? = "",
        var previous:String? = "",
        var consensus:String? = "",
        var unit:String? = "",
        var star: Int = 0,
        var timeShow:String? = "",
        var isRemind: Int = 0,
        var importance: String? = "") : Serializable
