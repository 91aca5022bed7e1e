/*
 * Posts the body to tradingApi().openPosition for the event id, passing no server id.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import okhttp3.RequestBody
import unnamed.ApiClient

suspend fun submitEventRequest(eventId: String, requestBody: RequestBody): ApiResponse<String> =
    ApiClient.tradingApi().openPosition(eventId, requestBody)
