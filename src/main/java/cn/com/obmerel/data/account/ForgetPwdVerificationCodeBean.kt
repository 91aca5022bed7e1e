/*
 * Top of the chain that runs through data, then obj, down to ForgetPwdVerificationCodeObj.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
class ForgetPwdVerificationCodeBean : BaseBean(){
    var data: ForgetPwdVerificationCodeData? = null
}
