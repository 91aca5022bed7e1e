/*
 * Wraps the two-factor verification request as a suspend function object that request helpers can
 * run later.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.GoogleRequestBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient

class GoogleRequestCall(private val bizScene: String) : suspend () -> ApiResponse<GoogleRequestBean> {
    override suspend fun invoke(): ApiResponse<GoogleRequestBean> {
        val params = mapOf(
            "bizScene" to bizScene
        )
        // The map becomes a one-key JSON object holding bizScene, and it is sent as a body with
        // the JSON media type.
        val jsonBody = GsonUtil.toJson(params)
        val requestBody = jsonBody.toRequestBody("application/json".toMediaTypeOrNull())

        return ApiClient.appApiService().requestGoogleVerification(requestBody)
    }
}
