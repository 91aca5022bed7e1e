/*
 * Holds country, province and city codes and names in English and Chinese; only the @JvmField ones
 * are plain public fields.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
class ResidenceObjList {
    var provinceNameCn: String? = null

    var countryCode: String? = null

    @JvmField
    var provinceNameEn: String? = null

    @JvmField
    var cityCode: String? = null

    @JvmField
    var provinceCode: String? = null

    var cityNameCn: String? = null

    @JvmField
    var countryNameEn: String? = null

    /**
     * Unlike the nullable strings, id is a non-null Int that starts at 0.
     */
    @JvmField
    var id = 0

    @JvmField
    var cityNameEn: String? = null
}
