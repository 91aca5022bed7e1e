/*
 * Parcelable permission entry holding an int icon id, a title and a description; it overrides type
 * with 1.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CardPermissionBean(
  var permissionIcon:Int, //权限icon id
  var permissionTitle:String, //权益说明
  var permissionDesc:String //说明文案
):BaseOpenCardPermissionBean(),Parcelable {
  override var type = 1
}
