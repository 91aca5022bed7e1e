/*
 * Concrete fund-password change screen that fixes the presenter and model types and re-themes the
 * base screen: after base setup it recolors the forgot link and swaps the disabled submit-button
 * background.
 */
package cn.com.torrovo.profile.activity.changeSecurityPWD

import androidx.core.content.ContextCompat

import cn.com.torrovo.R

/**
 * 修改资金密码
 */
class ChangeSecurityPWDActivity :
    ChangeSecurityPWDActivityMain<ChangeSecurityPWDPresenter, ChangeSecurityPWDModel>() {

    private val changeButtonBackgroundRes by lazy { R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100 }

    /**
     * The base refreshPasswordRules uses this whenever any rule fails, so this background shows on
     * the disabled button.
     */
    override fun getButtonBackgroundRes(): Int = changeButtonBackgroundRes

    override fun initView() {
        super.initView()
        val binding = getBinding()
        binding.tvForgotSecurityCode.setTextColor(ContextCompat.getColor(mContext, R.color.ce35728))
        binding.tvOk.background = ContextCompat.getDrawable(mContext, getButtonBackgroundRes())
    }
}
