/*
 * Asks the backend to send a code by turning the string map into a JSON object and passing it to
 * sendOtpMessage. It must run inside a coroutine.
 */
package cn.com.torrovo.ui.src.otp

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.ui.card.otp.data.OTPSendResponseBean
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient

/**
 * 发送验证码
 * @param bodyMap 请求内容
 */
suspend fun sendOtpRequest(
    bodyMap: Map<String, String>
): ApiResponse<OTPSendResponseBean> {
    val service = ApiClient.appApiService()
    // Keys and values stay JSON strings, and an empty map gives {}.
    val json = GsonUtil.createGson().toJsonTree(bodyMap).asJsonObject
    return service.sendOtpMessage(json)
}
