/*
 * Provides the last step of a password reset, where the user types a new password twice and
 * submits it through the presenter. Each edit in either field re-runs checkPasswordRules, which
 * marks five rule views as selected, and updateSubmitButton then sets passwordValid and styles
 * tvNext from those marks. onClick reads passwordValid, so a click sends goEditPwdApi only once
 * all five rules hold. initParam copies the fragment arguments onto the presenter and registers
 * for EventBus; onDestroy unregisters. A captcha is built on demand in showCaptcha, and its
 * validate token is passed to the presenter's getMobileVerificationCodeApi.
 */
package cn.com.torrovo.page.user.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.NavHostFragment

import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.utils.EmojiFilter
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.bindEmail.BindEmailActivity
import cn.com.torrovo.page.user.forgotPwdSecond.ForgetPwdSecondModel
import cn.com.torrovo.page.user.forgotPwdSecond.ForgotPwdSecondPresenter
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.util.KeyboardUtil

import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityStack
import unnamed.AccountView
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.FragmentForgetPwdThirdBinding
import unnamed.KeyboardUtils
import unnamed.StringUtils3
import unnamed.TextValidator
import org.greenrobot.eventbus.EventBus

class ForgetPwdThirdFragment : BaseFrameFragment<ForgotPwdSecondPresenter, ForgetPwdSecondModel>(), AccountView {

    /**
     * Stays null until showCaptcha first builds it, and is released in onDestroy.
     */
    private var captcha: Captcha? = null
    /**
     * Cached result of the last rule check, written only by updateSubmitButton and read by onClick
     * to decide whether to submit; it starts false, so a click before any typing does nothing.
     */
    private var passwordValid = false

    /**
     * Lazy, so onCreateView returns the same inflated root each time it is called on this
     * instance.
     */
    val binding by lazy {
        FragmentForgetPwdThirdBinding.inflate(layoutInflater)
    }
    /**
     * Resolved from a theme attribute through requireActivity, so it must first be read while the
     * fragment is attached.
     */
    private val grayColor by lazy {
        ContextColorUtils.getAttrColor(requireActivity(), R.attr.color_c731e1e1e_c61ffffff)
    }
    val whiteColor by lazy {
        ContextColorUtils.getAttrColor(requireActivity(), R.attr.color_cebffffff_c1e1e1e)
    }

    private fun popBackStack() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    /**
     * Sets the stored exit flag before posting, so any subscriber to the "logout_account" string
     * already sees the updated flag.
     */
    fun logoutAccount() {
        SpManager.setExitStatus(true)
        EventBus.getDefault().post("logout_account")
    }

    /**
     * Only when all five rule views are selected does the button get the dark drawable and
     * whiteColor; a 17-character password fails lengthRule and keeps it gray whatever the other
     * rules show.
     */
    fun updateSubmitButton() {
        val gray = grayColor
        val (background, textColor) = if (binding.layoutPasswordCheck.lengthRule.isSelected
            && binding.layoutPasswordCheck.mixedCaseRule.isSelected
            && binding.layoutPasswordCheck.digitRule.isSelected
            && binding.layoutPasswordCheck.specialCharRule.isSelected
            && binding.layoutPasswordCheck.confirmMatchRule.isSelected) {
            passwordValid = true
            R.drawable.draw_shape_c1e1e1e_cebffffff_r100 to whiteColor
        } else {
            passwordValid = false
            R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100 to gray
        }
        binding.tvNext.setBackgroundResource(background)
        binding.tvNext.setTextColor(textColor)
    }

    override fun initListener() {
        super.initListener()
        binding.tvNext.setOnClickListener(this)
        // Both fields run the same full check, so editing only the repeat field still updates
        // confirmMatchRule and the button.
        binding.etPassword.doAfterTextChanged { onPasswordTextChanged(it) }
        binding.etPasswordRepeat.doAfterTextChanged { onConfirmTextChanged(it) }
        binding.headerBar.setStartBackIconClickListener {
            popBackStack()
        }
    }

    override fun initParam() {
        super.initParam()
        // EventBus throws if the same subscriber registers twice, so the check makes repeated
        // initParam calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        arguments?.let {
            // Missing keys leave these presenter fields null, except smsSendType, which defaults
            // to "1", and handle_type, which defaults to 0.
            mPresenter.email = it.getString("email")
            mPresenter.txId = it.getString("txId")
            mPresenter.randStr = it.getString("randStr")
            mPresenter.mobile = it.getString("mobile")
            mPresenter.smsSendType = it.getString("smsSendType", "1")
            mPresenter.countryCode = it.getString("countryCode")
            mPresenter.code = it.getString("code")
            mPresenter.handleType = it.getInt("handle_type", 0)
        }
    }

    /**
     * Leaves the account screens, finishing the listed activities, then calls finishActivity count
     * − 1 times on LoginPwdActivity; for example, a count of 3 gives two calls.
     */
    override fun back() {
        logoutAccount()
        ActivityStack.getInstance().finishActivity(BindEmailActivity::class.java)
        ActivityStack.getInstance().finishActivity(AccountManagerActivity::class.java)
        ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
        val countLoginPwdActivity: Int =
            ActivityStack.getInstance().countActivity(LoginPwdActivity::class.java)
        if (countLoginPwdActivity > 1) {
            for (i in 1 until countLoginPwdActivity) {
                ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
            }
        }
        // With inclusive set to true, forgetPwdFirstFragment is popped as well as everything above
        // it.
        NavHostFragment.findNavController(this).popBackStack(R.id.forgetPwdFirstFragment, true)
    }

    override fun showMessage(validateCode: String) {
    }

    override fun initData() {
        mPresenter.getWithdrawRestrictionMsgApi(3)
    }

    override fun initView() {
        super.initView()
        binding.etPassword.setHint(getString(R.string.password) + " " + getString(R.string._8_16_characters))
        binding.etPasswordRepeat.setHint(getString(R.string.re_enter_password))
        binding.layoutPasswordCheck.specialCharRule.text =
            getString(R.string.at_least_1_following_characters) + " !@#$%^&*.()"

        binding.etPassword.setFilter(EmojiFilter())
        binding.etPasswordRepeat.setFilter(EmojiFilter())
    }

    override fun restoreState(bundle: Bundle?) {
    }

    override fun showError(msg: String?) {
        msg?.let {
            // A null or empty message leaves tvTips as it was, including any earlier text.
            if (!StringUtils3.isEmpty(it)) {
                binding.tvTips.visibility = View.VISIBLE
                binding.tvTips.text = it
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tvNext -> {
                // The analytics call is made here as well, because the early return skips the one
                // at the end of the method.
                if (!passwordValid) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // Rules were checked against the untrimmed text, but the values sent are trimmed.
                mPresenter.goEditPwdApi(
                    StringUtils3.trim(binding.etPassword.getText()).toString(),
                    StringUtils3.trim(binding.etPasswordRepeat.getText()).toString(),
                    mPresenter.randStr
                )
            }

            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while requireActivity still returns the host window.
        KeyboardUtil.hideSoftInput(requireActivity().window)
        super.onDestroy()
        captcha?.destroy()
        // Pairs with the register call in initParam.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        // Other events posted as a String on the bus are ignored here.
        if (tag == "edittext_cancel_focus") {
            // 取消输入框的焦点
            binding.etPassword.clearFocus()
            binding.etPasswordRepeat.clearFocus()
        }
    }

    private fun onPasswordTextChanged(s: Editable?) {
        if (s != null) {
            checkPasswordRules()
        }
    }

    private fun onConfirmTextChanged(s: Editable?) {
        if (s != null) {
            checkPasswordRules()
        }
    }

    fun checkPasswordRules() {
        val etpassword: String = binding.etPassword.getText()
        val etpwdCfim: String = binding.etPasswordRepeat.getText()
        // The range is inclusive: 8 and 16 characters pass, while 7 and 17 do not.
        binding.layoutPasswordCheck.lengthRule.isSelected = etpassword.length in 8..16
        binding.layoutPasswordCheck.mixedCaseRule.isSelected = TextValidator.hasMixedCase(etpassword)
        binding.layoutPasswordCheck.digitRule.isSelected = TextValidator.hasDigit(etpassword)
        binding.layoutPasswordCheck.specialCharRule.isSelected = TextValidator.hasSpecialChar(etpassword)
        // An empty password never counts as matching, so two empty fields leave this rule
        // unselected.
        binding.layoutPasswordCheck.confirmMatchRule.isSelected = etpassword != "" && etpwdCfim == etpassword

        // Runs after every check so that passwordValid always reflects the latest text.
        updateSubmitButton()
    }

    // 初始化验证码
    private fun initCaptcha() {
        val captchaListener: CaptchaListener = object : CaptchaListener {
            override fun onClose(closeType: Captcha.CloseType?) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    // 向主线程投递一个空任务
                    Handler(Looper.getMainLooper()).post {
                    }
                }
            }

            override fun onValidate(result: String?, validate: String?, msg: String?) {
                // A null or empty token is dropped, and no code request is made.
                if (!TextUtils.isEmpty(validate)) {
                    mPresenter.getMobileVerificationCodeApi(validate!!)
                }
            }

            override fun onError(code: Int, msg: String?) {
            }

            override fun onReady() {
            }
        }
        captcha = CaptchaManager.initCaptcha(requireContext(), captchaListener)
    }

    /**
     * A fresh captcha is built on each call; validate() starts the check, and its outcome arrives
     * in the listener's onValidate.
     */
    override fun showCaptcha() {
        initCaptcha()
        captcha?.validate()
    }

    override fun showGuideLoginDialog() {
        KeyboardUtils.showGuideLoginDialog(activity)
    }

}
