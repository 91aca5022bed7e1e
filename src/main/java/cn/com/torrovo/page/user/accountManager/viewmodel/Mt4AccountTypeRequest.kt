/*
 * Serializes a map of mixed values to JSON and posts it to getMt4AccountApplyType, returning an
 * MT4AccountTypeObj response.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient

suspend fun mt4AccountTypeRequest(map: HashMap<String, Any>): ApiResponse<MT4AccountTypeObj> {
    // The values are typed Any, so how each one, such as a number or a nested map, appears in the
    // JSON body depends on GsonUtil's serialization.
    val requestBody = GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
    return ApiClient.appApiService().getMt4AccountApplyType(requestBody)
}
