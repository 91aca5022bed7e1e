/*
 * Response nested as data, then obj, to reach a ForgetPwdVerificationCodeObj; either level may be
 * null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class ForgetPwdVerificationCodeBean : BaseBean(){
    var `data`: ForgetPwdVerificationCodeData? = null
}
