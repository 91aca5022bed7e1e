/*
 * Sends a position update to the trade API with this device's id attached and returns the typed
 * update result.
 */
package cn.com.torrovo.page.setting.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.trade.PositionUpdateBean
import okhttp3.RequestBody
import unnamed.AppInfo
import unnamed.ApiClient

suspend fun PositionUpdateRequest(requestBody: RequestBody): ApiResponse<PositionUpdateBean> {
    return ApiClient.tradeApi().updatePosition(AppInfo.getDeviceId(), requestBody)
}
