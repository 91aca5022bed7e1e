/*
 * Middle layer that holds the ForgetPwdVerificationCodeObj under obj; it stays null until
 * assigned.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class ForgetPwdVerificationCodeData {
    var obj: ForgetPwdVerificationCodeObj? = null
}
