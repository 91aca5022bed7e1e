/*
 * Nests a nullable PoiResultBean beside an id, status, notes and three pending-reason strings;
 * every field may be null, and only status and processedNotes are read-only.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
data class WalletPoiResultBean(
    var id: String?,
    val status: String?,
    val processedNotes: String?,
    var value: PoiResultBean?,
    var pending_reason_text: String?,
    var custom_pending_reason: String?,
    var pending_reason: String?,
)
