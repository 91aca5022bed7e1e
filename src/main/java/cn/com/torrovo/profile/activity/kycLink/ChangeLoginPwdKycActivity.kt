/*
 * Screen for changing the login password under the KYC restriction with status 2. The launch
 * helper puts a SignUpRequestBean into the intent, and initParam reads it back and hands it to
 * both view models. On start it asks the view model for the restriction message and shows it in
 * the tips line. Every edit of the three password fields reruns one check that lights the rule
 * indicators and gates the Next button, and Next submits the current and new passwords.
 */
package cn.com.torrovo.profile.activity.kycLink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.profile.viewmodel.ChangeLoginPwdKycViewModel
import cn.com.torrovo.util.KeyboardUtil
import unnamed.KycChangeLoginPwdBinding
import unnamed.StringUtils3
import unnamed.TextValidator
import unnamed.setDebouncedClickListener

/**
 * 更改登录密码-KYC提交链接
 * status == 2
 */
class ChangeLoginPwdKycActivity : BaseMvvmActivity<KycChangeLoginPwdBinding, ChangeLoginPwdKycViewModel>() {

    /**
     * Used here for its loading state and to hold the same request bean as the main view model.
     */
    private val sendCodeViewModel by viewModels<SendCodeViewModel>()//发送验证码
    companion object {
        fun launch(context: Context, signUpRequestBean: SignUpRequestBean) {
            val intent = Intent(context, ChangeLoginPwdKycActivity::class.java)
            val bundle = Bundle()
            // The key must match the one read in initParam, otherwise the bean arrives as null.
            bundle.putParcelable("signUpRequestBean", signUpRequestBean)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


    override fun initParam(savedInstanceState: Bundle?) {
        mViewModel.signUpRequestBean = intent.getParcelableExtra("signUpRequestBean")
        // Assigned after the main view model's bean, so both carry the value taken from the
        // intent.
        sendCodeViewModel.signUpRequestBean = mViewModel.signUpRequestBean
    }

    override fun initView() {
        addLoadingObserve(sendCodeViewModel)

        mBinding.newPwdView.setHintText(getString(R.string.password) + " " + getString(R.string._8_16_characters))
        mBinding.layoutPasswordCheck.special.text =
            getString(R.string.at_least_1_following_characters) + "!@#\$%^&*.()"
    }

    override fun initData() {
        // 获取更新登录密码KYC限制信息
        mViewModel.getWithdrawRestrictionMsgApi(2)
    }

    override fun initListener() {
        mBinding.headerBar.setEndIconClickListener { openHelpCenter() }

        // All three fields share one check, because Next depends on the current password as well
        // as on the new and confirm pair.
        mBinding.currentPwdView.afterTextChangedListener { onCurrentInputChanged(it) }
        mBinding.newPwdView.afterTextChangedListener { onPasswordInputChanged(it) }
        mBinding.confirmPwdView.afterTextChangedListener { onConfirmInputChanged(it) }

        mBinding.tvNext.setDebouncedClickListener { onNextClick(it) }
    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }
    private fun onCurrentInputChanged(value: String) {
        checkNextBtn()
    }

    private fun onPasswordInputChanged(value: String) {
        checkNextBtn()
    }

    private fun onConfirmInputChanged(value: String) {
        checkNextBtn()
    }

    /**
     * 更改登录密码（KYC）
     * @param view View
     */
    private fun onNextClick(view: View) {
        // Only the current and new passwords are sent; the confirm field feeds nothing but the
        // match indicator.
        mViewModel.changeLoginPwdApi(
            mBinding.currentPwdView.getInputText(),
            mBinding.newPwdView.getInputText(),
        )
    }

    override fun createObserver() {
        // 接口状态获取，更新当前提示
        mViewModel.getWithdrawRestrictionMsgSuccessLiveData.observe(this) { msg ->
            updateErrorTip(msg)// 统一的错误提示显示
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Hides the keyboard for touches that KeyboardUtil judges to be outside the input, then
        // lets the event dispatch as usual.
        KeyboardUtil.hideKeyboardOnTouchOutside(this, currentFocus?.rootView, ev, R.id.bgView)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Each indicator's selected state doubles as its pass flag, and the button reads them back.
     * Example: a 7-character new password fails the 8..16 length rule, so Next stays disabled
     * whatever the other rules say.
     */
    private fun checkNextBtn() {
        val newPwd = mBinding.newPwdView.getInputText()
        mBinding.layoutPasswordCheck.length.isSelected =
            newPwd.length in 8..16
        mBinding.layoutPasswordCheck.mixedCase.isSelected = TextValidator.hasMixedCase(newPwd)
        mBinding.layoutPasswordCheck.digit.isSelected = TextValidator.hasDigit(newPwd)
        mBinding.layoutPasswordCheck.special.isSelected = TextValidator.hasSpecialChar(newPwd)
        // An empty new password never matches, so two empty fields do not count as a match.
        mBinding.layoutPasswordCheck.match.isSelected =
            !StringUtils3.isEmptyText(newPwd) && mBinding.confirmPwdView.getInputText() == newPwd
        val pass =
            mBinding.layoutPasswordCheck.length.isSelected &&
                    mBinding.layoutPasswordCheck.mixedCase.isSelected &&
                    mBinding.layoutPasswordCheck.digit.isSelected &&
                    mBinding.layoutPasswordCheck.special.isSelected &&
                    mBinding.layoutPasswordCheck.match.isSelected
        val empty = StringUtils3.isEmptyText(mBinding.currentPwdView.getInputText())
        // Next also needs a non-empty current password, even when every rule passes.
        mBinding.tvNext.isEnabled = pass && !empty
    }

    private fun updateErrorTip(withdrawKyc: String?) {
        // A null or empty message hides the tip. The text is still assigned, so a null message
        // clears any old text.
        mBinding.tvTips.visibility =
            if (withdrawKyc == null || StringUtils3.isEmptyText(withdrawKyc)) View.GONE else View.VISIBLE
        mBinding.tvTips.text = withdrawKyc
    }
}
