/*
 * Carries the account, symbol and time range for an order statistics query and turns them into a
 * JSON request body. The account defaults to the session's account code, read when the instance is
 * built.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

import cn.com.torrovo.util.GsonUtil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.UserSession

@Keep
data class OrderStatisticsRequestParamsV2(
    val account: String = UserSession.getAccountCd(),
    val symbol: String = "",
    val startTime: String = "",
    val endTime: String = ""
) {
    fun toBody(): RequestBody {
        // Keys are spelled out here, so renaming a property does not change the JSON that is sent.
        val hashMap = hashMapOf(
            "account" to account,
            "symbol" to symbol,
            "startTime" to startTime,
            "endTime" to endTime
        )
        // The body is labelled application/json. toMediaTypeOrNull gives null only for a string it
        // cannot parse.
        return GsonUtil.toJson(hashMap).toRequestBody("application/json".toMediaTypeOrNull())
    }
}
