/*
 * Holds three nullable, mutable strings; equals, copy and toString come from being a data class.
 */
package cn.com.obmerel.data.msg

import androidx.annotation.Keep

@Keep
data class CSExtInfo (
    var customerTime:String?,
    var contactUsTime:String?,
    var customWelcom:String?,

    )
