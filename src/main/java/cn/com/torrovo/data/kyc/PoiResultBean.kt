/*
 * Holds identity details: both names are required, while the ID type, number and both Long dates
 * may be null.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
data class PoiResultBean(
    var firstName: String,
    var lastName: String,
    var idType: Int?,
    var idNumber: String?,
    var poiIssuedDate: Long?,
    var poiValidUntil: Long?,
)
