/*
 * Posts the body to tradingApi().openOrder and returns the bean directly, without an ApiResponse
 * wrapper.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.data.trade.StTradePositionUpdateBean
import okhttp3.RequestBody
import unnamed.ApiClient

suspend fun updatePosition(requestBody: RequestBody): StTradePositionUpdateBean =
    ApiClient.tradingApi().openOrder(requestBody)
