/*
 * The fragment takes and confirms a new password in a reset flow. Its arguments carry the email,
 * mobile, transaction and code values, and it stores them on the presenter. Every edit in either
 * password field re-checks five rule views, and submitEnabled is built from their selected flags.
 * Tapping tvNext sends the trimmed passwords to goEditPwd only while that flag is true. The
 * presenter calls back through view methods: verifyCaptcha runs a fresh Captcha whose validate
 * token reaches getVerificationCode, and navigateToFirstStep wipes stored login data, finishes
 * account-related activities and pops the navigation back past the first step.
 */
package cn.com.obmerel.page.user.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import cn.com.obmerel.R
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import cn.com.obmerel.page.user.bindEmail.BindEmailActivity
import cn.com.obmerel.page.user.forgotPwdSecond.ForgetPwdSecondModel
import cn.com.obmerel.page.user.forgotPwdSecond.ForgotPwdSecondPresenter
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountPrefs
import unnamed.ActivityStack
import unnamed.AppDataManager
import unnamed.BasePresenterFragment
import unnamed.CaptchaManager
import unnamed.ForgetPwdSecondView
import unnamed.FragmentForgetPwdThirdBinding
import unnamed.LoginSession
import unnamed.PasswordInputFilter
import unnamed.PrefsUtils
import unnamed.SessionCleaner
import unnamed.TextValidator
import unnamed.ThirdPartyLogin
import unnamed.UserManager
import unnamed.ha2
import unnamed.pm8

/**
 * 输入新密码
 */
class ForgetPwdThirdFragment : BasePresenterFragment<ForgotPwdSecondPresenter, ForgetPwdSecondModel>(), ForgetPwdSecondView {

    /**
     * Stays null until initCaptcha runs. Each verifyCaptcha call replaces it, and onDestroy
     * destroys whichever instance is current.
     */
    var captcha: Captcha? = null // 验证码实例

    override fun bindListeners() {
        super.bindListeners()
        binding.value.titleBar.ivTitleButton.setOnClickListener(this)
        binding.value.tvNext.setOnClickListener(this)
        // Both fields share one handler, so editing either the password or the confirmation
        // re-evaluates every rule, including the match rule.
        binding.value.etPassword.addTextChangedCallback {
            if (it != null) {
                updatePasswordRules()
            }
        }
        binding.value.etConfirmPassword.addTextChangedCallback {
            if (it != null) {
                updatePasswordRules()
            }
        }
    }


    override fun readArguments() {
        super.readArguments()
        // The j check keeps q from being called for this fragment when j already returns true;
        // onDestroy pairs it with t(this).
        if (!ha2.c().j(this)) {
            ha2.c().q(this)
        }
        arguments?.let {
            mPresenter.email = it.getString("email")
            mPresenter.txId = it.getString("txId")
            mPresenter.randStr = it.getString("randStr")
            mPresenter.mobile = it.getString("mobile")
            // A missing smsSendType falls back to "1" and a missing handle_type to 0; the other
            // keys become null when absent.
            mPresenter.smsSendType = it.getString("smsSendType", "1")
            mPresenter.countryCode = it.getString("countryCode")
            mPresenter.code = it.getString("code")
            mPresenter.handleType = it.getInt("handle_type", 0)

        }


    }

    override fun setupViews() {
        super.setupViews()
        binding.value.titleBar.tvTitle.text = getString(R.string.reset_password)
        // The hint joins the password label and the length text with a single space.
        binding.value.etPassword.hint = (getString(R.string.password)+" "+getString(R.string._8_16_characters))
        binding.value.etConfirmPassword.hint = getString(R.string.re_enter_password)
        binding.value.passwordRules.tvSpecialChar.text = getString(R.string.at_least_1_following_characters)+" !@#$%^&*.()"
        binding.value.etPassword.setFilter(PasswordInputFilter())
        binding.value.etConfirmPassword.setFilter(PasswordInputFilter())
    }

    /**
     * Only updateSubmitButton writes this. It starts false, so tvNext does nothing until the rules
     * have been evaluated and all pass.
     */
    var submitEnabled: Boolean = false

    /**
     * Null or blank tips are ignored, so a message shown earlier stays visible.
     */
    override fun showTips(tips: String?) {
        if (!tips.isNullOrBlank()) {
            binding.value.tvTips.visibility = View.VISIBLE
            binding.value.tvTips.text = tips
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> {
                NavHostFragment.findNavController(this).V()
            }

            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)
            }

            R.id.tvNext -> {
                if (!submitEnabled) {
                    return
                }
                // The rules were checked on the untrimmed text, while trimmed strings are
                // submitted. The presenter's own randStr, read from the arguments, is passed back
                // as the third value.
                mPresenter.goEditPwd(
                    binding.value.etPassword.text.trim().toString(),
                    binding.value.etConfirmPassword.text.trim().toString(),
                    mPresenter.randStr
                )
            }
        }
    }


    /**
     * The first access to binding.value inflates the layout, and later accesses reuse that same
     * root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.value.root

    override fun onDestroy() {
        KeyboardUtils.o(requireActivity().window)
        super.onDestroy()
        // 需要添加销毁
        captcha?.let {
            captcha?.destroy()
        }
        ha2.c().t(this)
    }


    @pm8(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "edittext_cancel_focus" -> {
                binding.value.etPassword.clearFocus()
                binding.value.etConfirmPassword.clearFocus()
            }
        }
    }

    /**
     * For example, a 7-character password leaves tvLength unselected and so keeps submit disabled.
     * The match rule needs a non-empty password and a confirmation equal to it, so two empty
     * fields do not count as matching.
     */
    fun updatePasswordRules() {
        val pwd = binding.value.etPassword.text
        binding.value.passwordRules.tvLength.isSelected = pwd.length in 8..16
        binding.value.passwordRules.tvFirstCharType.isSelected = TextValidator.hasFirstCharType(pwd)
        binding.value.passwordRules.tvSecondCharType.isSelected = TextValidator.hasSecondCharType(pwd)
        binding.value.passwordRules.tvSpecialChar.isSelected = TextValidator.hasSpecialChar(pwd)
        binding.value.passwordRules.tvPasswordMatch.isSelected = pwd != "" && binding.value.etConfirmPassword.text == pwd
        updateSubmitButton()
    }

    fun updateSubmitButton() {
        // All five rule flags must be selected. If any one is off, submitEnabled is false and
        // tvNext's click is ignored.
        submitEnabled = binding.value.passwordRules.tvLength.isSelected &&
                binding.value.passwordRules.tvFirstCharType.isSelected &&
                binding.value.passwordRules.tvSecondCharType.isSelected &&
                binding.value.passwordRules.tvSpecialChar.isSelected &&
                binding.value.passwordRules.tvPasswordMatch.isSelected
        // The background is the only visual change. The button stays clickable, and the gate is
        // the submitEnabled check in onClick.
        binding.value.tvNext.setBackgroundResource(if (submitEnabled) R.drawable.draw_shape_c3eadff_r10 else R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
    }

    override fun navigateToFirstStep() {
        clearLoginState()
        ActivityStack.getInstance().finishActivity(BindEmailActivity::class.java)
        ActivityStack.getInstance().finishActivity(AccountManagerActivity::class.java)
        ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
        // Every LoginPwdActivity except one is finished. With a count of 3, the loop calls
        // finishActivity twice; with 0 or 1, it makes no call.
        val loginPwdActivityCount =
            ActivityStack.getInstance().countActivity(LoginPwdActivity::class.java)
        if (loginPwdActivityCount > 1) {
            for (i in 1 until loginPwdActivityCount) {
                ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
            }
        }
        // Passing true pops forgetPwdFirstFragment itself along with every destination above it.
        NavHostFragment.findNavController(this).popBackStack(R.id.forgetPwdFirstFragment, true)
    }

    override fun verifyCaptcha() {
        // A new Captcha is created on every call before validate, so earlier listeners are not
        // reused.
        initCaptcha()
        captcha?.validate()
    }

    fun initCaptcha() {
        val captchaListener = object : CaptchaListener {
            override fun onClose(closeType: Captcha.CloseType) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    Handler(Looper.getMainLooper()).post {
                    }
                }
            }

            override fun onValidate(result: String, validate: String, msg: String) {
                // An empty validate token does not request a code, so a failed check sends nothing
                // to the presenter.
                if (!TextUtils.isEmpty(validate)) {
                    mPresenter.getVerificationCode(validate)
                }
            }

            override fun onError(code: Int, msg: String) {
            }

            override fun onReady() {
            }
        }
        captcha =
            CaptchaManager.createCaptcha(requireContext(), captchaListener)
    }

    override fun onCodeSent(message: String?) {

    }

    // 清除登录相关内容
    fun clearLoginState() {
        SessionCleaner.clear()
        AppDataManager.getInstance().commonCache().clear()
        ha2.c().l("subscribe_topic")
        PrefsUtils.put("red_point_state", false)
        ha2.c().l("point_remind_msg_hide")
        PrefsUtils.remove("search_history_key")
        PrefsUtils.put("exit_status", true)
        // Both branches clear user and login data in UserManager. The logged-in branch also clears
        // the third-party login and both account caches, while the other branch clears
        // LoginSession instead.
        if (AccountPrefs.isLoggedIn()) {
            ThirdPartyLogin.getInstance().clear()
            UserManager.getInstance().clearUserData()
            UserManager.getInstance().clearLoginData()
            AppDataManager.getInstance().accountCache().clear()
            AppDataManager.getInstance().accountExtraCache().clear()
        } else {
            UserManager.getInstance().clearUserData()
            UserManager.getInstance().clearLoginData()
            LoginSession.clear()
        }
        ha2.c().l("logout_account")
    }

    override fun requestRestrictionMsg() {
        mPresenter.getWithdrawRestrictionMsg(3)
    }

    /**
     * 使用 ViewBinding, 就是用自动生成的XML 里的ViewBinding 类
     * 将获取ViewBinding 的操作交给 Lazy, 默认是 SYNCHRONIZED,线程安全模式。保证只初始化([lazy]) 一次
     * 每个 Fragment 里返回对应XML 的binding
     */
    val binding: Lazy<FragmentForgetPwdThirdBinding> = lazy {
        FragmentForgetPwdThirdBinding.inflate(layoutInflater)
    }
}
