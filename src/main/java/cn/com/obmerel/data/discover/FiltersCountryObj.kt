/*
 * One area entry: code, name, an untyped parentCode and an isSelected flag starting false.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
class FiltersCountryObj {
    @JvmField
    var areaCode: String? = null
    @JvmField
    var areaName: String? = null     // 区名
    var parentCode: Any? = null
    @JvmField
    var isSelected = false
}
