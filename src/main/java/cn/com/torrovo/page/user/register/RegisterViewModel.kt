/*
 * Holds registration settings: an SMS send type string that defaults to "1", and an account type
 * that defaults to 0.
 */
package cn.com.torrovo.page.user.register

import cn.com.torrovo.common.mvvm.base.BaseViewModel

class RegisterViewModel : BaseViewModel() {

    var smsSendType: String = "1"
    var accountType: Int = 0
}
