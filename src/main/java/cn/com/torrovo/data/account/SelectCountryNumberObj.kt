/*
 * Pairs a letterName with a list of details; Java-serializable, both nullable.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class SelectCountryNumberObj(
    var letterName:String? = null,
    var list:MutableList<SelectCountryNumberObjDetail>? = null
):java.io.Serializable
