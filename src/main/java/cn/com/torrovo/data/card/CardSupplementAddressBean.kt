/*
 * Nullable residence address fields: country name and id, city, street and postal code.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class CardSupplementAddressBean(
  var residenceCountry: String?,
  var residenceCountryId:String?,
  var residenceCity: String?,
  var residenceStreet: String?,
  var residencePostalCode: String?
)
