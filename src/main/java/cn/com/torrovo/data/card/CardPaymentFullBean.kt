/*
 * Parcelable payment entry with title, int icon, amount, currency and description; its type field
 * is fixed at 3.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CardPaymentFullBean(
  var title:String,
  var paymentIcon:Int,
  var paymentAmount:String,
  var paymentCurrency:String,
  var paymentDesc:String
): BaseOpenCardPermissionBean(), Parcelable {
  override var type = 3
}
