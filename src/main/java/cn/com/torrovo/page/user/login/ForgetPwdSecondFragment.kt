/*
 * Shows the account line on the code-entry screen with the country code and mobile number spaced
 * by StringHelper.formatText, and sets a themed help icon on the header.
 */
package cn.com.torrovo.page.user.login

import cn.com.torrovo.R
import cn.com.torrovo.page.user.forgotPwdSecond.ForgetPwdSecondModel
import cn.com.torrovo.page.user.forgotPwdSecond.ForgotPwdSecondPresenter

import unnamed.ContextColorUtils
import unnamed.StringHelper

/**
 * Inherits all behaviour from ForgetPwdSecondFragmentMain. It only overrides initView, after the
 * base class has already filled tvAccount.
 */
class ForgetPwdSecondFragment : ForgetPwdSecondFragmentMain<ForgotPwdSecondPresenter, ForgetPwdSecondModel>() {
    override fun initView() {
        super.initView()
        // Whitespace is stripped from the formatted "+ code" string so that the plus sign and the
        // digits stay joined before the mobile number is appended.
        val code = StringHelper.formatText("+ ${presenter.code}", " ")
        val alphabetic = code?.filterNot { it.isWhitespace() }
        binding.headerBar.setEndIconResource(ContextColorUtils.getAttrResId(requireContext(), R.attr.icon1Cs))
        // This overwrites the unformatted text the base initView wrote; email mode ("3") still
        // shows the address unchanged.
        binding.tvAccount.text =
            if (presenter.smsSendType == "3") {
                presenter.email
            } else {
                StringHelper.formatText("$alphabetic ${presenter.mobile}", " ")
            }
    }
}
