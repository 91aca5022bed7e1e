/*
 * Wraps the secret fetch request as a suspend function object that sends a caller-supplied map as
 * the JSON body.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.GoogleSecretGetBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient

class GoogleSecretGetCall (private val param: Map<String, String?>) : suspend () -> ApiResponse<GoogleSecretGetBean> {
    override suspend fun invoke(): ApiResponse<GoogleSecretGetBean> {
        // The map is serialized as given, so the caller's keys become the request's field names.
        val jsonBody = GsonUtil.toJson(param)
        val requestBody = jsonBody.toRequestBody("application/json".toMediaTypeOrNull())

        return ApiClient.appApiService().getGoogleSecret(requestBody)
    }
}
