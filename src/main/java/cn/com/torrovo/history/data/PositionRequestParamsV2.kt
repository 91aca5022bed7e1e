/*
 * Builds the JSON request body for a paged position-history query. toBody copies each property
 * into a map under its wire key and serializes the map with GsonUtil as an application/json
 * RequestBody.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.UserSession

/**
 * The account default is read from UserSession whenever an instance is created without one, so it
 * reflects the session at that moment.
 */
@Keep
data class PositionRequestParamsV2(
    val account: String = UserSession.getAccountCd(),
    val symbol: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val pageNum: Int = 1,
    val pageSize: Int = 0,
    val lastClosedTime: String = "1",
    val lastPositionId: String = "1"
) {
    fun toBody(): RequestBody {
        // The map, not the property names, sets the wire keys: lastClosedTime is sent as
        // lastCloseTime.
        return hashMapOf(
            "account" to account,
            "symbol" to symbol,
            "startTime" to startTime,
            "endTime" to endTime,
            "pageNum" to pageNum,
            "pageSize" to pageSize,
            "lastCloseTime" to lastClosedTime,
            "lastPositionId" to lastPositionId
        ).let { GsonUtil.toJson(it).toRequestBody("application/json".toMediaTypeOrNull()) }
    }
}
