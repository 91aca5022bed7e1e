/*
 * Sends a position update body to the trading API, passing no device id, and returns its typed
 * result.
 */
package cn.com.torrovo.page.setting.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.trade.StTradePositionUpdateData
import okhttp3.RequestBody
import unnamed.ApiClient

suspend fun StPositionUpdateRequest(requestBody: RequestBody): ApiResponse<StTradePositionUpdateData> {
    return ApiClient.tradingApi().updatePosition(requestBody)
}
