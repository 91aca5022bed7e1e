/*
 * Ordinary accounts skip the base account check and directly request code type "4" marked
 * UPDATE_PHONE_ASIC; special accounts go through the inherited check.
 */
package cn.com.torrovo.page.login.viewmodel

import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity

class SendCodeViewModel : SendCodeViewModelMain() {
    /**
     * 账户校验
     */
    override fun checkUserPasswordApi(validate: String?) {
        //特殊账户请求短信需要输入密码
        if (!SpManager.isSpecialAccount()) {
            signUpRequestBean?.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.UPDATE_PHONE_ASIC
            sendPhoneCodeApi("4", validate)
        } else {
            super.checkUserPasswordApi(validate)
        }
    }
}
