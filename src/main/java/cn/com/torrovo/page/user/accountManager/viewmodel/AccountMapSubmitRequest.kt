/*
 * Serializes a string map to JSON and posts it to editNickname on appApiService, returning a
 * BaseBean response.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient

suspend fun accountMapSubmitRequest(map: HashMap<String, String>): ApiResponse<BaseBean> {
    // OkHttp encodes the JSON as UTF-8, and the map's keys become the JSON field names, so the
    // caller chooses the shape of the payload.
    val requestBody = GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
    return ApiClient.appApiService().editNickname(requestBody)
}
