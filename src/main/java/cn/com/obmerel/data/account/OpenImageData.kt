/*
 * Data class holding two nullable address strings; equality compares both.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class OpenImageData(
    var crmAddress: String?,
    var oosAddress: String?
)
