package cn.com.torrovo.page.setting.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.DeviceHistoryObj
import unnamed.ApiClient
import unnamed.UserSession

suspend fun DeviceHistoryRequest(): ApiResponse<DeviceHistoryObj> {
    // The login token is read from the session on every call.
    return ApiClient.apiService().getUserDeviceHistory(UserSession.getToken())
}
