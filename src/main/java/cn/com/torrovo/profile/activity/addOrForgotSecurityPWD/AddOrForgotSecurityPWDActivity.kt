/*
 * Concrete funds-password screen that adds two display tweaks to the shared base: a different
 * disabled background for the send-by-SMS button, and an area code shown with all whitespace
 * removed.
 */
package cn.com.torrovo.profile.activity.addOrForgotSecurityPWD

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.UserSession
import unnamed.formatBySeparator

class AddOrForgotSecurityPWDActivity : AddOrForgotSecurityPWDActivityMain<AddOrForgotSecurityPWDPresenter, AddOrForgotSecurityPWDModel>() {

    /**
     * Computed once. Because getButtonBackgroundRes is overridden, the base class also uses this
     * drawable for the disabled SMS button.
     */
    private val disabledBackground: Int by lazy { getDefaultBackgroundRes() }

    override fun initView() {
        super.initView()
        val areaCode = UserSession.getCountryNum()
        ActivityAddOrForgotSecurityPwdBinding.tvSendSms.background = ContextCompat.getDrawable(
            mContext, getButtonBackgroundRes())
        // All whitespace is stripped from whatever formatBySeparator returns, so the label shows
        // the plus sign and the code with no gaps.
        ActivityAddOrForgotSecurityPwdBinding.tvAreaCode.text = ("+ " + areaCode).formatBySeparator(" ")
            ?.filterNot { it.isWhitespace() }
    }

    override fun getButtonBackgroundRes(): Int {
        return disabledBackground
    }

    private fun getDefaultBackgroundRes(): Int {
        return R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
    }

}
