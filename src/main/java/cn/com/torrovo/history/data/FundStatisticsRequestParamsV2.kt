/*
 * Holds the v2 fund-statistics query and turns it into an OkHttp JSON request body. The account
 * comes from the session unless one is passed in.
 */
package cn.com.torrovo.history.data

import androidx.annotation.Keep

import cn.com.torrovo.util.GsonUtil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.UserSession

/**
 * 资金统计入参（v2）
 */
@Keep
data class FundStatisticsRequestParamsV2(
    val account: String = UserSession.getAccountCd(), // 用户login
    val type: String = "",
    val startTime: String = "",
    val endTime: String = ""
) {
    fun toBody(): RequestBody {
        // The map sends type under the key fundType, so the body keys differ from the property
        // names.
        val dataMap = hashMapOf(
            "account" to account,
            "fundType" to type,
            "startTime" to startTime,
            "endTime" to endTime
        )
        return GsonUtil.toJson(dataMap).toRequestBody("application/json".toMediaTypeOrNull())
    }
}
