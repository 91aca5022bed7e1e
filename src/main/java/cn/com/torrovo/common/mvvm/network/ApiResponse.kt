/*
 * Wraps a server reply whose status code, message and payload may arrive under different field
 * names, and resolves each by taking the first non-empty candidate.
 */
package cn.com.torrovo.common.mvvm.network

import androidx.annotation.Keep
import unnamed.BaseBean
import unnamed.StringUtils2
import unnamed.nullToEmpty

/**
 * 接口返回数据的通用包装
 *
 * @param T
 */
@Keep
data class ApiResponse<T>(
    private val resultCode: String?,
    private val code: String?,
    private val resultType: String? = null,
    private val msgInfo: String?,
    private val msg: String?,
    private val info: String? = null,
    val data: T?,
    val obj: T?
): BaseBean() {

    fun code(): String {
        // Order is resultCode, then code, then resultType; for example, resultCode null and code
        // "V00000" gives "V00000".
        if (resultCode != null && !StringUtils2.isEmpty(resultCode)) {
            return resultCode
        } else if (code != null && !StringUtils2.isEmpty(code)) {
            return code
        }
        return nullToEmpty(resultType)
    }

    fun data(): T? {
        // data wins over obj even when both are set.
        if (data != null) {
            return data
        }
        return obj
    }

    fun isSuccess(): Boolean {
        val code = code()
        // Any one of these codes counts as success, and any other code, including an empty one, is
        // a failure.
        return code == "200" || code == "V00000" || code == "V10000" || code == "00000001"
                || code == "00000000" || code == "H00000000" || code == "0"
    }

    fun message(): String {
        if (msgInfo != null && !StringUtils2.isEmpty(msgInfo)) {
            return msgInfo
        } else if (msg != null && !StringUtils2.isEmpty(msg)) {
            return msg
        }
        return nullToEmpty(info)
    }
}
