/*
 * Holds a message key plus nullable style and status codes, none with defaults.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class CardNoticeBean(
    var messageKey: String?,
    var operationStyle: Int?,
    var contentStatus: Int?,
)
