/*
 * Response whose data field holds a ForgetPwdVerificationCodeObj directly, with no obj wrapper.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class ForgetPwdVerificationBean : BaseBean() {
    var `data`: ForgetPwdVerificationCodeObj? = null
}
