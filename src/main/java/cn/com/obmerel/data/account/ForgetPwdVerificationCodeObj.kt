/*
 * Innermost layer, with three nullable string ids and a userType that starts at 0.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class ForgetPwdVerificationCodeObj {
    var smsCodeId: String? = null
    var txId: String? = null
    var userId: String? = null
    var userType: Int = 0
}
