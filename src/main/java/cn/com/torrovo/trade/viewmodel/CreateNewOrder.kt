/*
 * Opens a position by sending the session's server id, the event id and the body to
 * tradeApi().openPosition.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.trade.NewOrderData
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.UserSession

suspend fun createNewOrder(eventId: String, requestBody: RequestBody): ApiResponse<NewOrderData> =
    ApiClient.tradeApi().openPosition(UserSession.getServerId(), eventId, requestBody)
