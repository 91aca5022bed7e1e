/*
 * Mutable holder with userType, which defaults to 0, and three nullable string ids that can be set
 * after construction.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class GetVerificationCodeObj {
    var userType: Int = 0
    var smsCodeId: String? = null
    var userId: String? = null
    var txId: String? = null
}
