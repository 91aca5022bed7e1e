/*
 * Serializes a string map to a JSON body and sends it with an event id to the trade API's K-chart
 * query, returning the typed response.
 */
package cn.com.torrovo.page.setting.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.trade.KChartDataV2
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient

suspend fun KChartDataV2Request(
    jsonMap: HashMap<String, String>,
    eventid: String
): ApiResponse<KChartDataV2> {
    val requestBody = GsonUtil.toJson(jsonMap).toRequestBody("application/json".toMediaTypeOrNull())
    return ApiClient.tradeApi().queryKChart(requestBody,eventid)
}
