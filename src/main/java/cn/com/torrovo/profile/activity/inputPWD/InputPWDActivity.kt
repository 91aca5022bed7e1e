/*
 * Concrete password-entry screen with fixed presenter and model types. After base setup, it gives
 * the password field a selector background.
 */
package cn.com.torrovo.profile.activity.inputPWD

import cn.com.torrovo.R

/**
 * 输入密码以确认
 */
class InputPWDActivity : InputPWDActivityMain<InputPWDPresenter, InputPWDModel>() {
    override fun initView() {
        super.initView()
        getBinding().etPwd.setBackgroundResource(R.drawable.select_login_et_bg)
    }
}
