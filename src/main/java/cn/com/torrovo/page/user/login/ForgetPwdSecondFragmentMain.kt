/*
 * Runs the verification-code step: it shows where a six-digit code was sent, checks the code,
 * resends it, offers other delivery channels and leaves the flow. initParam copies the fragment
 * arguments into the presenter, and from then on presenter.smsSendType ("3" for email, anything
 * else for mobile) picks the displayed account, the validation call, the resend call and the help
 * tips. A countdown owned by the presenter drives the listener registered in initListener, which
 * disables the resend and alternate-channel buttons while it runs and re-enables them when it
 * finishes. When the presenter calls showCaptcha, the token from the captcha is passed into the
 * matching send-code call, and showMessage forwards presenter state to the next destination.
 */
package cn.com.torrovo.page.user.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.forgotPwdSecond.ForgetPwdSecondModel
import cn.com.torrovo.page.user.forgotPwdSecond.ForgotPwdSecondPresenter
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.widget.dialog.BottomInfoWithIconListDialog

import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener

import unnamed.AccountView
import unnamed.CaptchaManager
import unnamed.CollectionUtils
import unnamed.ContextColorUtils
import kotlinx.coroutines.delay
import unnamed.DelayedTaskRunner
import unnamed.FragmentForgetPwdSecondBinding
import unnamed.KeyboardUtils
import unnamed.LifecycleScopes
import unnamed.Logger8
import unnamed.StorageConfig
import unnamed.TextHighlighter
import unnamed.TimeoutCounter
import unnamed.ViewUtils2

open class ForgetPwdSecondFragmentMain<P : ForgotPwdSecondPresenter, M : ForgetPwdSecondModel> : BaseFrameFragment<P, M>(), AccountView {

    /**
     * Created anew each time showCaptcha runs, and destroyed in onDestroy.
     */
    var captcha: Captcha? = null

    /**
     * Both colours are lazy because requireContext only works once the fragment is attached, so
     * they are first read from the countdown callbacks rather than at construction.
     */
    private val enabledTextColor: Int by lazy { requireContext().getColor(R.color.ce35728) }
    private val disabledTextColor: Int by lazy {
        ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c1e1e1e_cebffffff)
    }

    /**
     * Highlights the seconds value in the countdown text with the enabled colour.
     */
    private val countdownFormatter: TextHighlighter by lazy { TextHighlighter(enabledTextColor) }

    /**
     * Inflated once per fragment instance, so onCreateView returns the same view tree each time it
     * is called.
     */
    open val binding: FragmentForgetPwdSecondBinding by lazy { FragmentForgetPwdSecondBinding.inflate(layoutInflater) }

    private fun initCaptcha() {
        val captchaListener: CaptchaListener = object : CaptchaListener {
            override fun onReady() {}

            override fun onError(errorCode: Int, message: String?) {}

            // An empty validate token means the captcha produced no result, so no send call is
            // made. Otherwise the token goes to the email or mobile send-code API, chosen by
            // smsSendType.
            override fun onValidate(result: String?, validate: String?, message: String?) {
                if (!TextUtils.isEmpty(validate)) {
                    if (presenter.smsSendType == "3") {
                        presenter.getEmailVerificationCodeApi(validate!!)
                    } else {
                        presenter.getMobileVerificationCodeApi(validate!!)
                    }
                }
            }


            override fun onClose(closeType: Captcha.CloseType) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        // 切回主线程
                    }
                }
            }
        }
        captcha = CaptchaManager.initCaptcha(requireContext(), captchaListener)
    }

    /**
     * Shows the alternate delivery options for the current type only when the switch-verify
     * setting is on. Type "1" offers the WhatsApp option, type "2" offers tvSendEms, and any other
     * type hides both along with tvOtherMethods. When the setting is off, tvSendEms keeps whatever
     * visibility it already had.
     */
    fun updateSendTypeViews() {
        if (StorageConfig.isSwitchVerifyEnabled()) {
            when (presenter.smsSendType) {
                "1" -> {
                    binding.whatsAppLayout.visibility = View.VISIBLE
                    binding.tvOtherMethods.visibility = View.VISIBLE
                    binding.tvSendEms.visibility = View.GONE
                }
                "2" -> {
                    binding.whatsAppLayout.visibility = View.GONE
                    binding.tvOtherMethods.visibility = View.VISIBLE
                    binding.tvSendEms.visibility = View.VISIBLE
                }
                else -> {
                    binding.whatsAppLayout.visibility = View.GONE
                    binding.tvSendEms.visibility = View.GONE
                    binding.tvOtherMethods.visibility = View.GONE
                }
            }
        } else {
            binding.whatsAppLayout.visibility = View.GONE
            binding.tvOtherMethods.visibility = View.GONE
        }
    }

    /**
     * The soft keyboard is hidden first so the bottom dialog is not covered. Email mode gets three
     * tips (check the address, check spam, wait), and mobile mode gets three (check the number,
     * wait, try another method).
     */
    private fun showNotReceiveDialog() {
        binding.passwordView.hiddenSoftInputFromWindow()
        val dataList = if (presenter.smsSendType == "3") {
            CollectionUtils.toArrayList(
                arrayOf(
                    HintLocalData(
                        getString(R.string.double_check_your_email_address),
                        getString(R.string.ensure_you_have_it_correctly),
                        ContextColorUtils.getAttrResId(requireContext(), R.attr.imgNotReceiveCodeTips3)
                    ),
                    HintLocalData(
                        getString(R.string.check_your_spam_junk_folder),
                        getString(R.string.sometimes_the_email_by_mistake),
                        ContextColorUtils.getAttrResId(requireContext(), R.attr.imgNotReceiveCodeTips4)
                    ),
                    HintLocalData(
                        getString(R.string.wait_a_few_minutes),
                        getString(R.string.delays_can_happen_occasionally),
                        ContextColorUtils.getAttrResId(requireContext(), R.attr.imgNotReceiveCodeTips2)
                    )
                )
            )
        } else {
            CollectionUtils.toArrayList(
                arrayOf(
                    HintLocalData(
                        getString(R.string.double_check_your_phone_number),
                        getString(R.string.ensure_you_have_it_correctly),
                        ContextColorUtils.getAttrResId(requireContext(), R.attr.imgNotReceiveCodeTips1)
                    ),
                    HintLocalData(
                        getString(R.string.wait_a_few_minutes),
                        getString(R.string.delays_can_happen_occasionally),
                        ContextColorUtils.getAttrResId(requireContext(), R.attr.imgNotReceiveCodeTips2)
                    ),
                    HintLocalData(
                        getString(R.string.try_another_verification_method),
                        getString(R.string.switch_verification_methods_your_otp),
                        ContextColorUtils.getAttrResId(requireContext(), R.attr.imgNotReceiveCodeTips3)
                    )
                )
            )
        }
        // The dialog's link opens the help center, the same destination as the header's end icon.
        BottomInfoWithIconListDialog.InfoListBuilder(requireActivity())
            .setTitle(getString(R.string.did_not_receive_verification_code))
            .setDataList(dataList)
            .setLinkText(getString(R.string.contact_support_for_help))
            .setLinkListener {
                openActivity(HelpCenterActivity::class.java)
            }
            .build()
            .showDialog()
    }

    override fun initListener() {
        super.initListener()
        binding.headerBar.apply {
            setStartBackIconClickListener {
                // back() runs after 500 ms rather than at once.
                ViewUtils2.runDelayed(500L) { back() }
            }
            setEndIconClickListener {
                openActivity(HelpCenterActivity::class.java)
            }
        }

        // These three views share the fragment's onClick, which tells them apart by view id.
        binding.tvReSendEms.setOnClickListener(this)
        binding.tvNotReceive.setOnClickListener {
            showNotReceiveDialog()
        }

        binding.tvSendEms.setOnClickListener(this)
        binding.viewWhatsApp.setOnClickListener(this)

        presenter.initSendCodeUtil(object : TimeoutCounter.SendCodeListener {
            // The value is printed unchanged as the number in resend_code_in_x_seconds, and that
            // same string is the span the highlighter colours. Each tick disables all three send
            // buttons and re-runs updateSendTypeViews. Because of that re-run, a channel switch
            // made in onClick shows up on the next tick.
            override fun onTick(millisUntilFinished: Int) {
                val timeStr = (millisUntilFinished).toString()
                val text = getString(R.string.resend_code_in_x_seconds, timeStr)
                // 更新UI显示
                binding.tvReSendEms.setTextColor(disabledTextColor)
                binding.tvReSendEms.text = countdownFormatter.highlight(text, timeStr)
                binding.tvReSendEms.isEnabled = false
                binding.tvSendEms.isEnabled = false
                binding.viewWhatsApp.isEnabled = false
                updateSendTypeViews()
                // Only visible buttons are restyled, and updateSendTypeViews just ran, so the
                // greyed style goes to whichever alternate channel is shown at this moment.
                if (binding.tvSendEms.visibility == View.VISIBLE) {
                    binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100)
                    binding.tvSendEms.setTextColor(
                        ContextColorUtils.getAttrColor(
                            requireActivity(),
                            R.attr.color_c731e1e1e_c61ffffff
                        )
                    )
                }
                if (binding.viewWhatsApp.visibility == View.VISIBLE) {
                    binding.viewWhatsApp.setBackgroundResource(R.drawable.shape_c3325d366_r100)
                }
            }

            override fun onFinished() {
                // The presenter is told to stop the counter before the buttons are re-enabled and
                // restyled with their active drawables and colours.
                presenter.stopSendCodeUtil()
                // 更新UI显示
                binding.tvReSendEms.text = ac.getString(R.string.resend)
                binding.tvReSendEms.isEnabled = true
                binding.tvReSendEms.setTextColor(enabledTextColor)
                binding.tvSendEms.isEnabled = true
                binding.viewWhatsApp.isEnabled = true
                if (binding.tvSendEms.visibility == View.VISIBLE) {
                    binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
                    binding.tvSendEms.setTextColor(
                        ContextColorUtils.getAttrColor(
                            requireActivity(),
                            R.attr.color_cebffffff_c1e1e1e
                        )
                    )
                }
                if (binding.viewWhatsApp.visibility == View.VISIBLE) {
                    binding.viewWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r100)
                }
            }
        })

        // The countdown is started here only while isFirstCount is true. The flag is then cleared,
        // so later calls to initListener register the listener without restarting the timer.
        if (presenter.isFirstCount) {
            presenter.startSendCodeUtil()
            presenter.isFirstCount = false
        }
    }

    /**
     * If there are no arguments, the presenter fields are left as they were. Otherwise smsSendType
     * falls back to "1", handle_type to 0, firstEmailLogin to false and param_need_login_url to an
     * empty string.
     */
    override fun initParam() {
        super.initParam()
        val bundle = arguments
        bundle?.let {
            presenter.email = it.getString("email")
            presenter.txId = it.getString("txId")
            presenter.mobile = it.getString("mobile")
            presenter.smsSendType = it.getString("smsSendType", "1")
            presenter.countryCode = it.getString("countryCode")
            presenter.code = it.getString("code")
            presenter.handleType = it.getInt("handle_type", 0)
            presenter.pwd = it.getString("pwd")
            presenter.firstEmailLogin = it.getBoolean("firstEmailLogin", false)
            presenter.needLoginUrl = it.getString("param_need_login_url", "")
        }
    }

    override fun initView() {
        super.initView()
        binding.tvHint.text =
            "${(getString(R.string.the_verification_code_has_been_sent_to))}:"
        // Email mode shows the address, and any other type shows "+code mobile" without further
        // formatting.
        binding.tvAccount.text = if (presenter.smsSendType == "3") {
            presenter.email
        } else {
            "+${presenter.code} ${presenter.mobile}"
        }
        binding.passwordView.setPasswordListener(object : PasswordView.PasswordListener {
            override fun passwordChange(password: String?) {
            }

            // Validation fires only once exactly six characters are entered. In email mode
            // firstEmailLogin picks between the first-login check and the forget-password check,
            // and every other type goes to the SMS check. The keyboard is hidden only when a check
            // was sent.
            override fun passwordComplete() {
                val pwd = binding.passwordView.password
                if (pwd.length == 6) {
                    if (presenter.smsSendType == "3") {
                        if (presenter.firstEmailLogin) {
                            presenter.validateEmailFirstLoginCodeApi(pwd)
                        } else {
                            presenter.validateEmailForgetPwdCodeApi(pwd)
                        }
                    } else {
                        presenter.validateSmsForgetPwdCodeApi(pwd)
                    }
                    binding.passwordView.hiddenSoftInputFromWindow()
                }
            }

            override fun keyEnterPress(password: String?, rightPassword: Boolean) {
            }
        })
        // This sets the initial channel visibility before any countdown tick runs.
        updateSendTypeViews()

        // The keyboard is raised 500 ms later, inside a lifecycle-bound task.
        LifecycleScopes.of(this).launchTask {
            delay(500L)
            binding.passwordView.showSoftInput()
        }
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        return binding.root
    }

    /**
     * The captcha is released only here, in onDestroy. The countdown is stopped separately in
     * onDetach.
     */
    override fun onDestroy() {
        super.onDestroy()
        captcha?.destroy()
    }

    override fun onClick(v: android.view.View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvReSendEms -> {
                // The first-email-login resend uses its own API. Otherwise the send-code call gets
                // an empty captcha token, and if the presenter then asks for a captcha, the token
                // comes back through onValidate.
                if (presenter.firstEmailLogin) {
                    presenter.emailSendEmailCodeApi()
                } else {
                    if (presenter.smsSendType == "3") {
                        presenter.getEmailVerificationCodeApi("")
                    } else {
                        presenter.getMobileVerificationCodeApi("")
                    }
                }
            }
            // Switching channel changes smsSendType before the request, and that new type then
            // drives the next tick's visibility and later resends. Any partly typed code is
            // cleared because it belongs to the previous channel.
            R.id.tvSendEms -> {
                presenter.smsSendType = "1"
                binding.passwordView.clearInput()
                presenter.getMobileVerificationCodeApi("")
            }
            R.id.viewWhatsApp -> {
                presenter.smsSendType = "2"
                binding.passwordView.clearInput()
                presenter.getMobileVerificationCodeApi("")
            }
        }
    }

    override fun showCaptcha() {
        initCaptcha()
        captcha?.validate()
    }


    override fun showGuideLoginDialog() {
        KeyboardUtils.showGuideLoginDialog(activity)
    }

    /**
     * validateCode is passed to the next destination as "randStr", together with the account
     * fields and handle_type. pwd, firstEmailLogin and needLoginUrl are not forwarded.
     */
    override fun showMessage(validateCode: String) {
        val bundle = Bundle()
        bundle.putString("email", presenter.email)
        bundle.putString("txId", presenter.txId)
        bundle.putString("mobile", presenter.mobile)
        bundle.putString("countryCode", presenter.countryCode)
        bundle.putString("code", presenter.code)
        bundle.putString("smsSendType", presenter.smsSendType)
        bundle.putString("randStr", validateCode)
        bundle.putInt("handle_type", presenter.handleType)
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_forget_second_to_third, bundle)
    }

    override fun showError(msg: String) {
    }

    override fun back() {
        //这里需要关闭键盘后退出
        // This is null when there are no arguments, so the navigation branch is taken.
        val isFrom = arguments?.getInt("isFrom", 0)
        // isFrom 2 ends the whole activity instead of using navigation.
        if (isFrom == 2) {
            KeyboardUtil.hideSoftInput(requireActivity())
            activity?.finish()
        } else {
            val navController: NavController = NavHostFragment.findNavController(this)
            val currentDestination = navController.currentDestination
            // Navigation runs only while this fragment is still the current destination and
            // attached. This keeps repeated back presses, such as those queued by the 500 ms
            // delay, from popping the stack twice.
            if (currentDestination?.id == R.id.forgetPwdSecondFragment &&
                isAdded && !isRemoving && !isDetached
            ) {
                KeyboardUtil.hideSoftInput(requireActivity())
                // The attachment state is checked again after the 100 ms delay because the
                // fragment may have been removed in the meantime. If the pop throws, the error is
                // logged and the activity is finished instead.
                DelayedTaskRunner().postOnMain(100L) {
                    if (isAdded && !isRemoving && !isDetached) {
                        try {
                            // 连同忘记密码第一页一起出栈
                            navController.popBackStack(R.id.forgetPwdFirstFragment, true)
                        } catch (e: Exception) {
                            Logger8.log("wj", "Navigation error: ${e.message}")
                            activity?.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * The given bundle is passed to the login-bind destination unchanged.
     */
    override fun restoreState(bundle: Bundle) {
        val navController: NavController = NavHostFragment.findNavController(this)
        navController.navigate(R.id.action_forgetPwdSecondFragment_to_loginBindFragment, bundle)
    }

    override fun onDetach() {
        super.onDetach()
        // The counter is stopped when the fragment detaches, so no further tick callbacks are
        // requested after that point.
        presenter.stopSendCodeUtil()
    }
}
