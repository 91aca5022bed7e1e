/*
 * Middle layer of that chain; obj stays null until it is assigned.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class ForgetPwdVerificationCodeData {
    var obj: ForgetPwdVerificationCodeObj? = null
}
