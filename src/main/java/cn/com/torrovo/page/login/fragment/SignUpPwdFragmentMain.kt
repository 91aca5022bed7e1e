/*
 * Drives a sign-up form where the user enters a phone number or an email, a password and an
 * optional referral code, then registers. newInstance packs the request bean and tab index into
 * arguments. initParam copies them into the view model and tabIndex, which then picks the contact
 * field in initView, updateSubmitEnabled and collectAndSubmit. Text, focus and checkbox listeners
 * keep pwdValid and the sign-up button state current. The button writes the form into the shared
 * signUpRequestBean before calling appUserRegisterApi, and LiveData observers react to the area
 * code, existing-phone, captcha, success and guide results.
 */
package cn.com.torrovo.page.login.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.system.LinkSpanTextView
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.ThirdHandleType
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.login.viewmodel.fragment.SignUpPwdViewModel
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog

import com.netease.nis.captcha.Captcha

import unnamed.ActivityStack
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.FragmentSignUpPwdBinding
import unnamed.KeyboardUtils
import unnamed.StringUtils
import unnamed.StringUtils3
import unnamed.TextValidator
import unnamed.setOnDebounceClickListener

import cn.com.torrovo.util.KeyboardUtil
/**
 * Open and generic over subtypes of FragmentSignUpPwdBinding and SignUpPwdViewModel;
 * SignUpPwdFragment is the subclass that newInstance creates.
 */
open class SignUpPwdFragmentMain<VB : FragmentSignUpPwdBinding, VM : SignUpPwdViewModel> :
    BaseMvvmFragment<VB, VM>() {

    /**
     * Recomputed only by updatePasswordRules and read by updateSubmitEnabled and the password blur
     * handler, so it stays false until the password text first changes.
     */
    private var pwdValid = false // 前端密码格式（8-16 位、包含大小写字母、数字、特殊字符）是否符合
    /**
     * Holds the instance from the latest showCaptcha call; each call replaces it.
     */
    private var captcha: Captcha? = null
    /**
     * 1 selects email mode; 0 and any other value take the phone branches.
     */
    private var tabIndex = 0

    /**
     * Registered as a field initializer, because the Activity Result API needs registration before
     * the fragment is created. Only result code 10000 with a non-null select_area_code extra
     * updates the view model.
     */
    private val areaCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 10000) {
            val intent = result.data
            val areaCodeObj = intent?.getParcelableExtra<SelectCountryNumberObjDetail?>("select_area_code")
            areaCodeObj?.let {
                mViewModel.setAreaCodeData(it)
            }
        }
    }

    companion object {
        /**
         * Returns the concrete SignUpPwdFragment. A null bean is stored as is and later copied
         * into the view model by initParam.
         */
        fun newInstance(bean: SignUpRequestBean?, tabIndex: Int): SignUpPwdFragment {
            val fragment = SignUpPwdFragment()
            val bundle = Bundle()
            bundle.putParcelable("signUpRequestBean", bean)
            bundle.putInt("tabIndex", tabIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        arguments?.let {
            // Without arguments both keep their defaults; a missing tabIndex key gives 0, which is
            // phone mode.
            mViewModel.signUpRequestBean = it.getParcelable("signUpRequestBean")
            tabIndex = it.getInt("tabIndex", 0)
        }
    }

    override fun initData() {
        mViewModel.initAreaCode()
    }

    override fun initView() {
        // 手机号 或 账号（邮箱）
        if (tabIndex == 1) {
            // Account 模式，隐藏手机号，只显示邮箱输入框
            mBinding.etMobile.visibility = View.GONE
            mBinding.etEmail.visibility = View.VISIBLE
        } else {
            // Phone 模式
            mBinding.etMobile.visibility = View.VISIBLE
            mBinding.etEmail.visibility = View.GONE
        }

        // 密码输入框
        mBinding.etPassword.setHintText(
            getString(R.string.password) + " " + getString(R.string._8_16_characters)
        )

        // Referral
        mBinding.tvReferral.text = getString(R.string.referral_if_any) + " (" + getString(R.string.optional) + ")"
        // The referral section expands when a stored invite code exists or the fix code is
        // non-empty. For example, an empty invite code and fix code ABC give an expanded, locked
        // field showing ABC, while a stored invite code shows in an editable field.
        val referralId = SpManager.getInviteCodeRegister("")
        val fixCode = SpManager.getFixCode().first
        val isReferralIdEmpty = StringUtils3.isEmpty(referralId)
        val isFixCodeEmpty = fixCode?.isNotEmpty() == true

        if (!isReferralIdEmpty || isFixCodeEmpty) {
            mBinding.ivArrow.rotation = 180f
            // 展开时，显示输入框，并显示值
            mBinding.etReferral.visibility = View.VISIBLE

            // 判断 输入框文本是否可以编辑
            if (isReferralIdEmpty) {
                mBinding.etReferral.setEnable(false)
            }
            mBinding.etReferral.setInputText(if (isReferralIdEmpty) fixCode else referralId)

        }

        // 隐藏 referral 条件
        val cid = SpManager.getCid("")
        val cxd = SpManager.getCxd("")
        val raf = SpManager.getRaf("")
        val agentAccountNum = SpManager.getAgentAccountNum("")

        // Any stored cid, cxd, raf or agent account number hides the whole referral section. This
        // runs after the prefill, so it overrides the expansion, but collectAndSubmit still reads
        // the field's text.
        if ((cid?.isNotEmpty() == true) || (cxd?.isNotEmpty() == true) || (raf?.isNotEmpty() == true)
            || agentAccountNum?.isNotEmpty() == true
        ) {
            mBinding.tvReferral.visibility = View.GONE
            mBinding.ivArrow.visibility = View.GONE
            mBinding.etReferral.visibility = View.GONE
        }

        // 密码强度
        mBinding.layoutPasswordRules.tvExtraRule.visibility = View.GONE
        // The label only lists these characters; TextValidator.hasSpecialChar decides which
        // characters actually count.
        mBinding.layoutPasswordRules.tvSpecialCharRule.text =
            getString(R.string.at_least_1_following_characters) + "!@#$%^&*.()"

        // Privacy
        val domainColor =
            ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c1e1e1e_cebffffff)
        mBinding.tvPrivacyPolicy.text =
            getString(R.string.by_click_sign_up_you_privacy_policy, getString(R.string.privacy_policy))
        val privacyPolicyStr = getString(R.string.privacy_policy)
        // The policy phrase is already formatted into the sentence, and set colours that substring
        // and attaches the click action that opens HtmlActivity.
        mBinding.tvPrivacyPolicy.set(
            privacyPolicyStr,
            domainColor
        ) {
            val bundle = Bundle()
            bundle.putInt("tradeType", 9)
            bundle.putString("title", getString(R.string.privacy_policy))
            openActivity(HtmlActivity::class.java, bundle)
        }

        setupLinkText()
    }

    override fun initListener() {

        // The picker opens on the bean's current country number and code, falling back to 44 and
        // GB.
        mBinding.etMobile.areaCodeClickListener {
            val bundle = Bundle()
            bundle.putString("selectAreaCode", StringUtils.orDefault(mViewModel.signUpRequestBean?.countryNum, "44"))
            bundle.putString("selectCountryCode", StringUtils.orDefault(mViewModel.signUpRequestBean?.countryCode, "GB"))
            val intent = Intent()
            intent.setClass(requireContext(), NewSelectAreaCodeActivity::class.java)
            intent.putExtras(bundle)
            areaCodeLauncher.launch(intent)
        }

        // Contact edits only recheck the button; they never touch pwdValid.
        mBinding.etMobile.afterTextChangedListener {
            updateSubmitEnabled()
        }

        mBinding.etEmail.afterTextChangedListener {
            updateSubmitEnabled()
        }

        // Password edits recompute the rule ticks and pwdValid, which in turn refreshes the
        // button.
        mBinding.etPassword.afterTextChangedListener {
            updatePasswordRules()
        }

        // Gaining focus shows the rule list and clears the error. On blur, the error appears only
        // for a non-empty invalid password, and an empty password leaves the error as it was.
        mBinding.etPassword.onFocusChangeListener {
            mBinding.layoutPasswordRules.root.visibility = if (it) View.VISIBLE else View.GONE

            if (it) {
                mBinding.tvPasswordError.visibility = View.GONE
            } else {
                if (!StringUtils3.isEmpty(mBinding.etPassword.getInputText())) {
                    mBinding.tvPasswordError.visibility = if (pwdValid) View.GONE else View.VISIBLE
                }
            }
        }

        // The arrow's rotation tracks the field: 180 while it is expanded, 0 while it is
        // collapsed.
        mBinding.tvReferral.setOnClickListener {
            if (mBinding.etReferral.visibility == View.VISIBLE) {
                mBinding.ivArrow.rotation = 0f
                mBinding.etReferral.visibility = View.GONE
            } else {
                mBinding.ivArrow.rotation = 180f
                mBinding.etReferral.visibility = View.VISIBLE
            }
        }

        mBinding.ivArrow.setOnClickListener {
            // Shares the label's toggle so that the arrow and the label always flip the same
            // state.
            mBinding.tvReferral.performClick()
        }

        mBinding.cbAgreement.setOnCheckedChangeListener { _, _ ->
            updateSubmitEnabled()
        }

        mBinding.btnSignUp.setOnDebounceClickListener {
            collectAndSubmit()
            mViewModel.sensorsTrackClick()
        }
    }

    /**
     * The button is enabled only with a non-empty contact for the active tab, a valid password and
     * the agreement ticked; the hidden contact field is ignored.
     */
    private fun updateSubmitEnabled() {
        val hasContact = if (tabIndex == 1) {
            !StringUtils3.isEmpty(mBinding.etEmail.getInputText())
        } else {
            !StringUtils3.isEmpty(mBinding.etMobile.getInputText())
        }
        mBinding.btnSignUp.isEnabled = hasContact && pwdValid && mBinding.cbAgreement.isChecked
    }

    /**
     * Each rule view's selected state marks that rule as met, and pwdValid is all four together.
     * For example, Abc1! has length 5 and fails the 8..16 check, so pwdValid is false whatever the
     * other rules report.
     */
    fun updatePasswordRules() {
        val rule = mBinding.etPassword.getInputText()
        mBinding.layoutPasswordRules.tvLengthRule.isSelected = rule.length in 8..16
        mBinding.layoutPasswordRules.tvCaseRule.isSelected = TextValidator.hasMixedCase(rule)// 包含大写字母、小写字母
        mBinding.layoutPasswordRules.tvDigitRule.isSelected = TextValidator.hasDigit(rule) // 包含数字
        mBinding.layoutPasswordRules.tvSpecialCharRule.isSelected = TextValidator.hasSpecialChar(rule)// 包含特殊字符
        pwdValid =
            mBinding.layoutPasswordRules.tvLengthRule.isSelected && mBinding.layoutPasswordRules.tvCaseRule.isSelected &&
                mBinding.layoutPasswordRules.tvDigitRule.isSelected && mBinding.layoutPasswordRules.tvSpecialCharRule.isSelected

        updateSubmitEnabled()
    }

    /**
     * Only the active tab's contact is written, so the bean's other contact field keeps its
     * earlier value, and the referral is read even while hidden. With a null bean no field is set,
     * but appUserRegisterApi is still called.
     */
    fun collectAndSubmit() {
        mViewModel.signUpRequestBean?.referral = mBinding.etReferral.getInputText()

        if (tabIndex == 1) {
            mViewModel.signUpRequestBean?.email = mBinding.etEmail.getInputText()
        } else {
            mViewModel.signUpRequestBean?.mobile = mBinding.etMobile.getInputText()
        }
        mViewModel.signUpRequestBean?.pwd = mBinding.etPassword.getInputText()

        mViewModel.appUserRegisterApi()
    }

    /**
     * After starting the login page, closes the host activity and, through ActivityStack,
     * SignUpActivity.
     */
    private fun navigateToLogin(handleType: Int) {
        val bundle = Bundle()
        bundle.putInt("handle_type", handleType)
        openActivity(LoginPwdActivity::class.java, bundle)
        requireActivity().finish()
        ActivityStack.getInstance().finishActivity(SignUpActivity::class.java)
    }

    /**
     * Telegram sign-ups get the link-your-account prompt, which opens login with handle type 1.
     * Every other type gets the log-in prompt with 0.
     */
    private fun setupLinkText() {
        val color = ContextCompat.getColor(requireContext(), R.color.ce35728)

        if (mViewModel.signUpRequestBean?.thirdHandleType == ThirdHandleType.TELEGRAM) {
            mBinding.tvLoginLink.text = getString(R.string.already_have_an_account_link_your_account)
            mBinding.tvLoginLink.set(
                getString(R.string.link_your_account),
                color,
                isUnderline = false
            ) {
                navigateToLogin(1)
            }
        } else {
            mBinding.tvLoginLink.text = getString(R.string.already_have_an_account_login)
            mBinding.tvLoginLink.set(
                getString(R.string.log_in),
                color,
                isUnderline = false
            ) {
                navigateToLogin(0)
            }
        }
    }

    private fun showCaptcha() {
        // The callback passes the captcha ticket back into registration; validate then starts the
        // challenge on the new instance.
        captcha = CaptchaManager.initCaptchaWithCallback(requireContext()) { ticket ->
            mViewModel.appUserRegisterApi(ticket)
        }
        captcha?.validate()
    }

    fun showPhoneExistDialog() {
        CenterActionWithIconDialog.Builder(requireActivity())
            .setTitle(getString(R.string.existing_account_found))
            .setContent(getString(R.string.this_phone_number_please_to_continue))
            .setIconVisible(true)
            .setEndText(getString(R.string.log_in_with_email))
            .setCancelable(false)
            .setOnEndListener {
                // Unlike navigateToLogin, this path finishes SignUpActivity but does not call
                // finish on the host activity.
                val bundle = Bundle()
                bundle.putInt("handle_type", 99)
                openActivity(LoginPwdActivity::class.java, bundle)

                ActivityStack.getInstance().finishActivity(SignUpActivity::class.java)

            }
            .setStartText(getString(R.string.use_a_different_phone_number))
            .setOnStartListener {
                // Clears only the mobile field; the password and the request bean stay as they
                // were.
                mBinding.etMobile.clearText()
            }
            .build().showDialog()
    }

    override fun createObserver() {

        // Only the area code observer uses the emitted value; the others react to the emission
        // alone.
        mViewModel.areaCodeLiveData.observe(this) {
            mBinding.etMobile.setAreaCodeText(it)
        }

        mViewModel.phoneExistLiveData.observe(this) {
            showPhoneExistDialog()
        }

        mViewModel.showCaptchaLiveData.observe(this) {
            showCaptcha()
        }

        mViewModel.signUpSuccessLiveData.observe(this) {
            openActivity(MainActivity::class.java)
            // Leaves MainActivity as the only activity kept on the stack after a successful
            // registration.
            ActivityStack.getInstance().finishAllExcept(MainActivity::class.java)
        }
        mViewModel.guideRegisterLiveData.observe(this) {
            // Here the guide-register result only hides the soft keyboard.
            KeyboardUtil.hideSoftInput(activity)
        }
    }
}
