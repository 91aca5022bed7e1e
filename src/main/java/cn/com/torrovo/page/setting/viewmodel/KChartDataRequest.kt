/*
 * Posts a prebuilt request body with an event id to the trading API's K-line chart endpoint and
 * returns its typed response.
 */
package cn.com.torrovo.page.setting.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.trade.KChartData
import okhttp3.RequestBody
import unnamed.ApiClient

suspend fun KChartDataRequest(
    requestBody: RequestBody,
    eventid: String
): ApiResponse<KChartData> {
    return ApiClient.tradingApi().fetchKLineChart(requestBody, eventid)
}
