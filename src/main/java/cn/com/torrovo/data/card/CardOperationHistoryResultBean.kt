/*
 * Pairs a nullable total count with a nullable list of history items.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class CardOperationHistoryResultBean (
    var total : Int?,
    var list : List<CardOperationHistoryItemBean>?,
)
