/*
 * Fetches the access token for the verification SDK from one of two endpoints, chosen by
 * isFromWalletPoi, and keeps it in accessToken for the activity. The activity fills type,
 * campaignId and kycExitDataBean before the first request, and these values pick the endpoint and
 * its parameters. getKycSumsubAccessToken runs through requestNet and, when started by a tap,
 * emits an event after a successful response. getNewToken blocks the calling thread so it can hand
 * the SDK a fresh token as a plain return value.
 */
package cn.com.torrovo.page.user.sumsub

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.SumSubAccessTokenData
import cn.com.torrovo.data.kyc.KycExitDataBean
import cn.com.torrovo.data.kyc.KycSumsubTokenBean
import kotlinx.coroutines.runBlocking
import unnamed.ApiClient
import unnamed.ToastUtils
import unnamed.ifNull
import unnamed.requestNet
import unnamed.toIntCatching

class SumsubPromptViewModel : BaseViewModel() {

    /**
     * Starts empty, so the activity's blank check treats the token as not yet fetched; a failed
     * request leaves the previous value unchanged.
     */
    var accessToken: String? = ""
    var type: String? = ""
    var campaignId: String? = ""
    var kycExitDataBean: KycExitDataBean? = null

    /** 是否为 Wallet POI 验证场景 */
    private fun isFromWalletPoi(): Boolean {
        // Both conditions are needed: type "7" without exit data still goes to the general
        // endpoint.
        return kycExitDataBean != null && type == "7"
    }

    /**
     * 先发请求，接口换取 accessToken
     */
    private suspend fun kycSumsubAccessToken(): ApiResponse<SumSubAccessTokenData> {
        // Sends the type and campaignId that came from the launching intent as request parameters.
        return ApiClient.appApiService().getSumsubAccessToken(mapOf(
            "type" to type.ifNull(),
            "campaignId" to campaignId.ifNull()
        ))
    }

    /**
     * Wallet POI 专用 accessToken 请求
     */
    private suspend fun kycWalletPoiSumsubAccessToken(): ApiResponse<KycSumsubTokenBean> {
        return ApiClient.appApiService().getWalletPoiSumsubAccessToken("7".toIntCatching())
    }

    /**
     * 请求网络 获取验证accessToken
     */
    fun getKycSumsubAccessToken(
        isClick: Boolean = false
    ) {
        // isClick matters only on success, where the event lets the activity go on to the
        // permission request; a failure only shows the server message.
        if (isFromWalletPoi()) {
            requestNet({
                kycWalletPoiSumsubAccessToken()
            }, {
                if (it.isSuccess()) {
                    accessToken = it.data?.value?.ifNull()
                    if (isClick) sendEvent(Unit)
                } else {
                    ToastUtils.show(it.message())
                }
            })
        } else {
            requestNet({
                kycSumsubAccessToken()
            }, {
                if (it.isSuccess()) {
                    accessToken = it.data?.value?.ifNull()
                    if (isClick) sendEvent(Unit)
                } else {
                    ToastUtils.show(it.message())
                }
            })
        }
    }

    /**
     * 获取新的 accessToken（SDK 刷新 token 时调用）
     */
    fun getNewToken(): String {
        // Because the SDK needs a String back, this waits for the request to finish. An error
        // response, a null value or any thrown exception all give an empty string, and error
        // responses also show a toast.
        return try {
            runBlocking {
                if (!isFromWalletPoi()) {
                    val response = kycSumsubAccessToken()
                    if (response.isSuccess()) {
                        response.data?.value ?: ""
                    } else {
                        ToastUtils.show(response.message())
                        ""
                    }
                } else {
                    val response = kycWalletPoiSumsubAccessToken()
                    if (response.isSuccess()) {
                        response.data?.value ?: ""
                    } else {
                        ToastUtils.show(response.message())
                        ""
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Wallet POI 专用获取新 token
     */
    fun getNewWalletPoiToken(): String {
        // Works like getNewToken, but always uses the wallet endpoint, whatever isFromWalletPoi
        // returns.
        return try {
            runBlocking {
                val response = kycWalletPoiSumsubAccessToken()
                if (response.isSuccess()) {
                    response.data?.value ?: ""
                } else {
                    ToastUtils.show(response.message())
                    ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
