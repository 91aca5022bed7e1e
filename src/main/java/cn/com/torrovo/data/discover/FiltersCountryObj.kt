/*
 * Describes one area by code and name, with parentCode left untyped as Any?.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class FiltersCountryObj(
    var parentCode: Any? = null,
    var areaCode: String? = null,
    var areaName: String? = null
)
