/*
 * Follows the same path as accountMapSubmitRequest: the string map is serialized to JSON and
 * posted to editNickname for a BaseBean response.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient

suspend fun accountMapSubmitRetryRequest(map: HashMap<String, String>): ApiResponse<BaseBean> {
    // A new body is built from the map on every call, so each retry sends whatever the map holds
    // at that moment.
    val requestBody = GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
    return ApiClient.appApiService().editNickname(requestBody)
}
