/*
 * Verification screen subclass that swaps in a theme-attribute color and fills the header with the
 * area code and mobile number.
 */
package cn.com.torrovo.page.user.login

import cn.com.torrovo.R
import cn.com.torrovo.page.user.login.model.VerificationModel
import cn.com.torrovo.page.user.login.presenter.VerificationPresenter
import unnamed.ContextColorUtils
import unnamed.toDisplayText

class VerificationActivity :
    VerificationActivityMain<VerificationPresenter, VerificationModel>() {

    private val colorDefault by lazy { ContextColorUtils.getAttrColor(context, R.attr.color_c731e1e1e_c61ffffff) }

    /**
     * Returns the lazily resolved attribute color in place of the base value.
     */
    override fun getColor_c1e1e1e_cebffffff(): Int {
        return colorDefault
    }

    override fun initView() {
        super.initView()
        // Prefixes "+ ", formats with toDisplayText, then strips all whitespace. A null formatter
        // result becomes the text "null" through toString().
        val key =
            ("+ " + param?.areaCode).toDisplayText(" ")?.filterNot { it.isWhitespace() }
                .toString()
        mBinding.codeInputLayout.setEndIconResource(
            ContextColorUtils.getAttrResId(context, R.attr.icon1Cs)
        )
        // The compacted code, a space and the mobile number are formatted again for display.
        mBinding.tvMobile.text = (key + " " + param?.mobile).toDisplayText(" ")
    }

}
