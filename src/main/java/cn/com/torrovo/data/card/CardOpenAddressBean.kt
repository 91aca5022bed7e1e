/*
 * Holds an apply record number, holder id, poi, poa and pof status codes and next card tier, all
 * nullable and without defaults.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class CardOpenAddressBean(
    var applyRecordNo: String?,
    var cardholderId: String?,
    var poiStatus: Int?, //poi状态
    var poaStatus: Int?, //poa状态
    var pofStatus: Int?, //pof状态
    var nextCardTier: String? //下一卡等级
)
