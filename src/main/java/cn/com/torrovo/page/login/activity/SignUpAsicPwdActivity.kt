/*
 * Password-setting screen of the sign-up flow that shows one of two layouts depending on the
 * request bean's jumpAsicModel result. When that is true, the email, sign-in password and
 * complexity views show, and the parent's checkNextBtn decides whether Next is enabled. Otherwise
 * only the terms checkbox shows, and Next needs all four password rules met plus ticked terms.
 */
package cn.com.torrovo.page.login.activity

import android.view.View
import android.widget.CompoundButton
import cn.com.torrovo.page.login.viewmodel.activity.SignUpAsicPwdViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivitySignUpAsicPwdBinding
import unnamed.TextValidator

/**
 * 个人注册设置密码页面
 */
class SignUpAsicPwdActivity : SignUpAsicPwdActivityMain<ActivitySignUpAsicPwdBinding, SignUpAsicPwdViewModel>() {

    override fun initView() {
        super.initView()
        val requestBean = mViewModel.signUpRequestBean
        // A null bean takes the else branch, the same as jumpAsicModel returning false.
        if (requestBean != null && requestBean.jumpAsicModel()) {
            mBinding.tvTerms.visibility = View.VISIBLE
            mBinding.tvEmailExists.visibility = View.VISIBLE
            mBinding.etEmail.visibility = View.VISIBLE
            mBinding.tabSignInPwdCard.visibility = View.VISIBLE
            mBinding.tvSignInPwd.visibility = View.VISIBLE
            mBinding.ckSignInPwd.visibility = View.VISIBLE
            mBinding.llPwdComplex.visibility = View.VISIBLE
            mBinding.cbTerms.visibility = View.GONE
        } else {
            mBinding.tvTerms.visibility = View.GONE
            mBinding.tvEmailExists.visibility = View.GONE
            mBinding.etEmail.visibility = View.GONE
            mBinding.tabSignInPwdCard.visibility = View.GONE
            mBinding.tvSignInPwd.visibility = View.GONE
            mBinding.ckSignInPwd.visibility = View.GONE
            mBinding.llPwdComplex.visibility = View.GONE
            mBinding.cbTerms.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        super.initListener()
        // Ticking or unticking the terms re-evaluates the Next button through checkNextBtn.
        mBinding.cbTerms.setOnCheckedChangeListener { buttonView, isChecked -> onCheckboxChanged(buttonView, isChecked) }
    }

    fun onCheckboxChanged(buttonView: CompoundButton, isChecked: Boolean) {
        checkNextBtn()
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    override fun checkNextBtn() {
        val requestBean = mViewModel.signUpRequestBean
        if (requestBean != null && requestBean.jumpAsicModel()){
            super.checkNextBtn()
        }else{
            // 密码输入后实时校验密码
            val pawInputText = mBinding.pwdView.getInputText()
            // Length is inclusive on both ends: a 7-character password fails rule 1, while 8 or 16
            // pass and 17 fails. Each label's selected state shows whether its rule is met.
            mBinding.layoutPwdRules.tvRule1.isSelected = pawInputText.length in 8..16
            mBinding.layoutPwdRules.tvRule2.isSelected = TextValidator.hasMixedCase(pawInputText)
            mBinding.layoutPwdRules.tvRule3.isSelected = TextValidator.hasDigit(pawInputText)
            mBinding.layoutPwdRules.tvRule4.isSelected = TextValidator.hasSpecialChar(pawInputText)
            val isAllChecked = mBinding.layoutPwdRules.tvRule1.isSelected &&
                    mBinding.layoutPwdRules.tvRule2.isSelected &&
                    mBinding.layoutPwdRules.tvRule3.isSelected &&
                    mBinding.layoutPwdRules.tvRule4.isSelected
            // 同意协议
            mBinding.btnNext.isEnabled = isAllChecked && mBinding.cbTerms.isChecked
        }
    }
}
