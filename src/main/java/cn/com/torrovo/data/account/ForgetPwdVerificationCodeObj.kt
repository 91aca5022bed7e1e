/*
 * Mutable holder of smsCodeId, txId and userId strings, which start as null, plus userType, which
 * starts at 0.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class ForgetPwdVerificationCodeObj {
    var smsCodeId: String? = null
    var txId: String? = null
    var userId: String? = null
    var userType = 0
}
