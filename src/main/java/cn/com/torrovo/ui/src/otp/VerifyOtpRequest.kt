/*
 * Checks an entered code by turning the string map into a JSON object and passing it to
 * standardVerify. It must run inside a coroutine.
 */
package cn.com.torrovo.ui.src.otp

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.ui.card.otp.data.OTPVerifyResponseBean
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient

/**
 * 验证验证码
 * @param bodyMap 请求内容
 */
suspend fun verifyOtpRequest(
    bodyMap: Map<String, String>
): ApiResponse<OTPVerifyResponseBean> {
    val service = ApiClient.appApiService()
    // The shared Gson setup from GsonUtil builds the tree, so the fields match the other two
    // request helpers.
    val json = GsonUtil.createGson().toJsonTree(bodyMap).asJsonObject
    return service.standardVerify(json)
}
