/*
 * Sends a security-verification request by turning the string map into a Gson JSON object and
 * passing it to applySecurityVerify. It must run inside a coroutine.
 */
package cn.com.torrovo.ui.src.otp

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.ui.card.otp.data.SecurityVerifyBean
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient

/**
 * 安全验证
 * @param bodyMap 请求内容
 */
suspend fun securityVerifyRequest(
    bodyMap: Map<String, String>
): ApiResponse<SecurityVerifyBean> {
    val service = ApiClient.appApiService()
    // Gson turns a Map into a JSON object, so an empty map gives {}.
    val json = GsonUtil.createGson().toJsonTree(bodyMap).asJsonObject
    return service.applySecurityVerify(json)
}
