/*
 * Gives responses from different endpoints one shape. getResponseData returns data unchanged.
 * isSuccess tests the resolved responseCode, not the raw fields, so which code field wins also
 * decides success.
 */
package cn.com.obmerel.common.http

import androidx.annotation.Keep
import unnamed.BaseResponse

/**
 * 具体数据解析类
 * 返回码和返回信息按优先级从不同字段中取值，统一不同接口的返回格式
 */
@Keep
class ApiResponse<T>(
    val resultCode: String?,
    val code: String?,
    val resultType: String? = null,
    val msgInfo: String?,
    val msg: String?,
    var info: String? = null,
    val data: T
) : BaseResponse() {

    override val responseCode: String
        get() = when {
            // Blank counts as absent: resultCode " " with code "200" resolves to "200".
            !resultCode.isNullOrBlank() -> resultCode
            !code.isNullOrBlank() -> code
            else -> resultType ?: ""
        }

    override fun getResponseData(): T = data

    override fun getResponseMsg(): String = when {
        !msgInfo.isNullOrBlank() -> msgInfo
        !msg.isNullOrBlank() -> msg
        else -> info ?: ""
    }

    /**
     * With resultCode "E1" and code "200", the resolved code is "E1", so this returns false. An
     * empty fallback is never a success.
     */
    override fun isSuccess(): Boolean = when (responseCode) {
        "200", "V00000", "V10000", "00000001", "00000000", "H00000000", "0" -> true
        else -> false
    }


}
