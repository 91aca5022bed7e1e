/*
 * Wraps the secret bind request as a suspend function object that serializes a caller-supplied map
 * into a JSON body.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.GoogleSecretBindBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient

class GoogleSecretBindCall (private val param: Map<String, String?>) : suspend () -> ApiResponse<GoogleSecretBindBean> {
    override suspend fun invoke(): ApiResponse<GoogleSecretBindBean> {
        // Keys in the caller's map become the JSON field names unchanged, so the caller decides
        // the whole request payload.
        val jsonBody = GsonUtil.toJson(param)
        val requestBody = jsonBody.toRequestBody("application/json".toMediaTypeOrNull())

        return ApiClient.appApiService().bindGoogleSecret(requestBody)
    }
}
