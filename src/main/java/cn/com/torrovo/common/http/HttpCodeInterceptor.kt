/*
 * Reads each response's business code after the request proceeds, and passes the response on
 * unless code 669 arrives. The body is read with peekBody, so the caller can still consume it. For
 * 669, region domains are updated for logged-in users, or the stored region account is cleared
 * otherwise, and the call then fails with an ApiException. V70000 and the token codes only post
 * EventBus events. Parse failures and other errors are logged and swallowed.
 */
package cn.com.torrovo.common.http

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.event.RegionErrorData
import cn.com.torrovo.common.event.TokenErrorData
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.ApiException
import org.greenrobot.eventbus.EventBus
import unnamed.DomainSwitcher
import unnamed.UserSession

class HttpCodeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        var originalData: String? = ""
        try {
            // peekBody copies up to the given byte count without consuming the original body, so
            // Long.MAX_VALUE buffers the whole body in memory.
            originalData = response.peekBody(Long.MAX_VALUE).string()
            //判断返回code值
            val type = object : TypeToken<ApiResponse<String>>() {}.type
            // data is parsed as a String so later branches can read it as raw JSON text; a null
            // result skips all handling.
            val apiResponse =
                GsonUtil.fromJsonType<ApiResponse<String>>(originalData.orEmpty(), type)
                        as ApiResponse<*>?
            apiResponse?.let {
                when (it.code()) {
                    "669" -> {
                        // data() must be a JSON object string; otherwise JSONObject throws
                        // JSONException, which the catch logs before returning the response
                        // unchanged.
                        val errorJSON = JSONObject(it.data().toString())
                        val dataJson = errorJSON.optString("obj")
                        // Region fields sit either under the obj key or at the top level of data;
                        // an unparsable payload returns the response without throwing.
                        val regionErrorData = if (dataJson.isNullOrBlank()) {
                            GsonUtil.fromJsonOrNull<RegionErrorData>(
                                it.data() as String,
                                RegionErrorData::class.java
                            )
                        } else {
                            GsonUtil.fromJsonOrNull<RegionErrorData>(
                                dataJson,
                                RegionErrorData::class.java
                            )
                        } ?: return response
                        if (UserSession.isLogin()) {//签名用户
                            if (!regionErrorData.userRegion.isNullOrBlank()) {
                                DomainSwitcher.setNontradeDomain(regionErrorData.userRegion, true)
                            }
                            if (!regionErrorData.accountRegion.isNullOrBlank()) {
                                DomainSwitcher.setTradeDomain(regionErrorData.accountRegion, true)
                            }
                        } else {//未登录或游客
                            SpManager.setRegionAccount("")
                        }
                        // Thrown only after the region state is updated, so that change is kept
                        // even though this call fails.
                        throw ApiException(it.code(), "${it.message()} url is ${request.url}", request.url.toString())
                    }

                    "V70000" -> {
                        EventBus.getDefault().post("login_error_high_frequency_ip")
                    }

                    "V50002","1010100026" -> {
                        val tokenErrorData = GsonUtil.fromJsonOrNull<TokenErrorData>(
                            it.data() as String,
                            TokenErrorData::class.java
                        )
                        // A token payload that fails to parse posts no event.
                        if (tokenErrorData != null) {
                            EventBus.getDefault().post(DataEvent("login_error_of_token", tokenErrorData))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is JsonSyntaxException) {
                AnalyticsHelper.logError(Exception("Report JsonSyntaxException url=" + request.url + ",data=" + originalData))
            } else if (e is IllegalStateException) {
                AnalyticsHelper.logError(Exception("Report IllegalStateException url=" + request.url + ",data=" + originalData))
            } else {
                AnalyticsHelper.logError(Exception("Report OtherException exception=$e, url=${request.url},data=$originalData"))
            }
            // Business-code failures are rethrown so the caller sees them; parse failures keep the response.
            if (e is ApiException) {
                // The caller never receives this response, so it is closed here before the
                // exception propagates.
                response.close()
                throw e
            }
        }
        return response
    }
}
