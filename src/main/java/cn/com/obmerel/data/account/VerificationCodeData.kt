/*
 * Holds a nullable result code, message and ObjBean payload, plus a required non-null result type.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class VerificationCodeData(
    var resultCode: String?,
    var msgInfo: String?,
    var data: ObjBean?,
    var resultType: String
    )
