/*
 * BaseBean subclass with a mutable data field that holds an optional GetVerificationCodeObj.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class GetVerificationCodeBean : BaseBean() {
    var data: GetVerificationCodeObj ?= null
}
