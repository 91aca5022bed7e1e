/*
 * Parcelable record with string payment limit and maximum plus float progress; its type is 4.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CardPaymentDiamondFullBean(
  var paymentLimitAmt:String,
  var maximum:String, //上限
  var progress:Float
): BaseOpenCardPermissionBean(),Parcelable {
  override var type = 4
}
