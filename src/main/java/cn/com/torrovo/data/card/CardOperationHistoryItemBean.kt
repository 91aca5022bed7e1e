/*
 * Holds one card operation history entry as a Parcelable data class whose properties are all
 * nullable vars.
 */
package cn.com.torrovo.data.card

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class CardOperationHistoryItemBean(
    var id: Int?,
    var userId: Int?,
    var cardId: String?,
    var cardType: String?,
    var cardNo: String?,
    var operationType: Int?,
    var operationStyle: Int?,
    var reason: Int?,
    var note: String?,
    var createTimeMillis: Long?,
    var createTime: String?,
    var createUser: String?
) : Parcelable
