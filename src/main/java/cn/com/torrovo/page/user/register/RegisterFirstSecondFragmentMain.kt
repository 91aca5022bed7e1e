/*
 * Runs the SMS-code step of registration. It shows the country code and number from the request
 * bean, opens the keyboard on a code entry view, and submits the code through the presenter once
 * six digits are typed. The SMS and WhatsApp buttons set the shared `smsSendType` to "1" or "2"
 * and request a new code. A presenter countdown disables and re-enables the send buttons through
 * `onTick` and `onFinished`. The presenter answers through the `RegisterView` overrides, which
 * either move to the next step, show a captcha, or hand off to the login screen.
 */
package cn.com.torrovo.page.user.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.page.RegisterRequestBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import com.netease.nis.captcha.Captcha
import kotlinx.coroutines.delay
import unnamed.ActivityStack
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.KeyboardUtils
import unnamed.RegisterFirstSecondBinding
import unnamed.RegisterView
import unnamed.TimeoutCounter
import unnamed.onClick

@SuppressLint("SetTextI18n")
open class RegisterFirstSecondFragmentMain<P : RegisterFirstSecondPresenter, M : RegisterModel> :
    BaseFrameFragment<P, M>(), RegisterView, PasswordView.PasswordListener {

    companion object {}

    /**
     * Scoped to the hosting activity, so the chosen `smsSendType` is shared with other fragments
     * of that activity and is reused by resend and by the captcha callback.
     */
    private val viewModel: RegisterViewModel by activityViewModels()

    /**
     * Inflated once and kept for the fragment's lifetime, so `onCreateView` returns the same root
     * view every time it is called.
     */
    val binding by lazy { RegisterFirstSecondBinding.inflate(layoutInflater) }
    var captcha: Captcha ? = null

    /**
     * Lazy because `requireContext` throws before the fragment is attached; the first read happens
     * in `onFinished`.
     */
    val enabledColor by lazy {
        ContextCompat.getColor(
            requireContext(),
            R.color.ce35728
        )
    }

    override fun initView() {
        super.initView()
        binding.tvCodeSentTip.text =
            "${getString(R.string.the_verification_code_has_been_sent_to)}:"
        binding.tvMobile.text =
            "+${presenter.registerRequestBean.countryNum} ${presenter.registerRequestBean.mobile}"
        // The keyboard is requested only after the fragment reaches resumed, and then after a
        // further 500 ms pause.
        lifecycleScope.launchWhenResumed {
            delay(500)
            binding.passwordView.showSoftInput()
        }
    }

    override fun initListener() {
        super.initListener()

        binding.mHeaderBar.setStartBackIconClickListener {
            // `popBackStack` returns false when there is nothing to pop, for example when this is
            // the start destination, so the whole activity is closed instead.
            if (!findNavController().popBackStack()) {
                activity?.finish()
            }
        }.setEndIconClickListener {
            openActivity(HelpCenterActivity::class.java)
        }

        binding.passwordView.setPasswordListener(this)

        binding.tvResend.onClick {
            // 重发按钮点击，按当前类型重新获取验证码
            presenter.getCodeApi("", viewModel.smsSendType)
        }

        // 设置点击事件
        binding.tvSendSms.onClick {
            // 切换为类型1并重新获取验证码
            viewModel.smsSendType = "1"
            // Discards any digits typed for the previously sent code before a new one is
            // requested.
            binding.passwordView.clearInput()
            presenter.getCodeApi("", viewModel.smsSendType)
        }
        binding.tvSendWhatsApp.onClick {
            // 切换为类型2并重新获取验证码
            viewModel.smsSendType = "2"
            binding.passwordView.clearInput()
            presenter.getCodeApi("", viewModel.smsSendType)
        }
        // While ticking, all send buttons are disabled and the resend label counts down; the
        // WhatsApp button's state and background change only while it is visible.
        presenter.initSendCodeUtil(object : TimeoutCounter.SendCodeListener {
            override fun onTick(remainingTime: Int) {
                binding.tvResend.setTextColor(ContextColorUtils.getColor(requireContext(), R.attr.color_c1e1e1e_cebffffff))
                binding.tvResend.text = getString(R.string.resend_code_in_x_seconds, remainingTime.toString())
                binding.tvResend.isEnabled = false
                binding.tvSendSms.isEnabled = false
                if (binding.tvSendWhatsApp.isVisible) {
                    binding.tvSendWhatsApp.isEnabled = false
                    binding.tvSendWhatsApp.setBackgroundResource(R.drawable.shape_c3325d366_r100)
                }
            }
            override fun onFinished() {
                binding.tvResend.setTextColor(enabledColor)
                binding.tvResend.text = ac.getString(R.string.resend)
                binding.tvResend.isEnabled = true
                binding.tvSendSms.isEnabled = true
                if (binding.tvSendWhatsApp.isVisible) {
                    binding.tvSendWhatsApp.isEnabled = true
                    binding.tvSendWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r100)
                }
            }
        })
    }

    override fun initData() {
        // The flag lives on the presenter, so the countdown starts only on the first `initData`
        // call and is not restarted if `initData` runs again.
        if (presenter.isFirstCount) {
            presenter.startSendCodeUtil()
            presenter.isFirstCount = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Replaces the presenter's bean with the one passed in by RegisterFirstFragmentMain; a
            // missing key would make the cast throw.
            presenter.registerRequestBean =
                it.getSerializable("registerRequestBean") as RegisterRequestBean
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // `captcha` stays null until `showCaptcha` has run.
        captcha?.apply {
            destroy()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The countdown callbacks call `requireContext`, which throws once the fragment is
        // detached, so the countdown is stopped here.
        presenter.stopSendCodeUtil()
    }

    override fun navigateToSecondStep() {
        val bundle = Bundle().apply {
            // Uses the same key that `onCreate` reads, so the next fragment receives this
            // fragment's bean, including the mobile number.
            putSerializable(
                "registerRequestBean",
                presenter.registerRequestBean
            )
        }

        findNavController().navigate(R.id.actionRegisterFirstToSecond, bundle)
    }

    override fun hideKeyboard() {
        KeyboardUtils.KeyboardHelper.hideKeyboard(activity)
    }

    override fun showCaptcha() {
        // On success the callback requests the code again, passing the captcha result and the
        // current send type; `validate` starts the check.
        captcha = CaptchaManager.initCaptchaWithCallback(requireContext()) {
            presenter.getCodeApi(it, viewModel.smsSendType)
        }

        captcha?.validate()
    }

    override fun onHandleResult(handleType: Int, handleMessage: String?) {
        // Any open `LoginPwdActivity` is finished first, so only the new one, opened with
        // `handle_type` 99, remains; this activity then closes.
        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
        val bundle = Bundle().apply {
            putInt("handle_type", 99)
        }
        openActivity(LoginPwdActivity::class.java, bundle)

        activity?.finish()
    }

    override fun passwordChange(changeText: String?) {
        // Not used in this context
    }

    override fun passwordComplete() {
        val psd = binding.passwordView.getPassword()
        // Only a full six-digit entry is checked, so a shorter entry that reaches here (for
        // example four digits) is ignored and the keyboard stays open.
        if (psd.length == 6) {
            presenter.checkSmsCodeApi(psd)
            binding.passwordView.hiddenSoftInputFromWindow()
        }
    }

    override fun keyEnterPress(psd: String?, complete: Boolean) {
        // Not used in this context
    }
}
