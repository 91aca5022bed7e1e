/*
 * Gathers the parameters of a history-detail request, defaulting the account to the session's, and
 * turns them into a JSON request body.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.UserSession

@Keep
data class HistoryDetailRequestParamsV2(
    val account: String = UserSession.getAccountCd(),
    val openTime: String = "",
    val closeTime: String = "",
    val positionId: String = "",
    val lastCloseOrderId: String = ""
) {

    fun toBody(): RequestBody {
        // Keys are spelled out here, so the JSON field names don't follow the property names.
        val bodyMap = hashMapOf(
            Pair("account", account),
            Pair("openTime", openTime),
            Pair("closeTime", closeTime),
            Pair("positionId", positionId),
            Pair("lastCloseOrderId", lastCloseOrderId)
        )
        // If the media type can't be parsed, the body carries no content type.
        return GsonUtil.toJson(bodyMap).toRequestBody("application/json".toMediaTypeOrNull())
    }
}
