/*
 * Plain holder for a cardholder id and three audit status strings, all nullable.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class CardProgressResultBean(
  var cardholderId:String?, //卡申请人ID
  var poiAuditStatus:String?, //审核状态
  var poaAuditStatus:String?, //审核状态
  var pofAuditStatus:String? //审核状态
)
