/*
 * Describes one residence entry by its city, province and country codes and names, plus an integer
 * id that defaults to 0.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class ResidenceObjList {
    @JvmField
    var cityCode: String? = null
    /**
     * cityNameCn, countryCode and provinceNameCn have no JvmField, so Java code reaches them
     * through getters and setters.
     */
    var cityNameCn: String? = null
    @JvmField
    var cityNameEn: String? = null
    var countryCode: String? = null
    @JvmField
    var countryNameEn: String? = null
    @JvmField
    var id: Int = 0
    @JvmField
    var provinceCode: String? = null
    var provinceNameCn: String? = null
    @JvmField
    var provinceNameEn: String? = null
}
