/*
 * Runs the code-entry step of a password reset: it shows where a verification code was sent, takes
 * a 6-digit code and passes it to the presenter to check by email or by SMS. Arguments are copied
 * into presenter fields in readArguments, and initUi and setupViews then read those fields, so the
 * arguments must be read first. The presenter drives a resend countdown through SendCodeUtil
 * callbacks that enable and disable the send controls. It calls back through ForgetPwdSecondView
 * to start a captcha, to go on to the third step with a random string, or to go back to the first
 * step.
 */
package cn.com.obmerel.page.user.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import cn.com.obmerel.R
import cn.com.obmerel.common.view.PasswordView
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.forgotPwdSecond.ForgetPwdSecondModel
import cn.com.obmerel.page.user.forgotPwdSecond.ForgotPwdSecondPresenter
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import kotlinx.coroutines.delay
import unnamed.BasePresenterFragment
import unnamed.CaptchaManager
import unnamed.ForgetPwdSecondBinding
import unnamed.ForgetPwdSecondView
import unnamed.SendCodeUtil
import unnamed.ThemeManager

class ForgetPwdSecondFragment : BasePresenterFragment<ForgotPwdSecondPresenter, ForgetPwdSecondModel>(),
    ForgetPwdSecondView {

    /**
     * Inflated once, on first use, from the fragment's layoutInflater, so every onCreateView call
     * returns this same root view.
     */
    private val binding: ForgetPwdSecondBinding by lazy {
        ForgetPwdSecondBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until startCaptchaVerification builds it; onDestroy releases it.
     */
    private var captcha: Captcha? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun readArguments() {
        super.readArguments()
        arguments?.apply {
            // A key that is missing gives null, except smsSendType, which falls back to "1", and
            // handle_type, which falls back to 0.
            presenter.email = getString("email")
            presenter.txId = getString("txId")
            presenter.mobile = getString("mobile")
            presenter.smsSendType = getString("smsSendType", "1")
            presenter.countryCode = getString("countryCode")
            presenter.code = getString("code")
            presenter.handleType = getInt("handle_type",0)
        }
    }

    override fun showMessage(errMsg: String) {
    }

    @SuppressLint("SetTextI18n")
    override fun initUi() {
        super.initUi()

        // 已将验证码发送到：
        binding.tvSentTo.text = "${getString(R.string.the_verification_code_has_been_sent_to)}:"

        // Type "3" shows the email address. Any other type shows the dialling code and number, for
        // example code "1" and mobile "5550100" give "+1 5550100".
        binding.tvAccount.text = if (presenter.smsSendType == "3") {
            presenter.email
        } else {
            "+${presenter.code} ${presenter.mobile}"
        }

        binding.titleBar.tvTitle.text = getString(R.string.verification)
        binding.titleBar.ivRight.visibility = View.VISIBLE

        binding.passwordView.mode = PasswordView.Mode.UNDERLINE
        binding.passwordView.setPasswordListener(object : PasswordView.PasswordListener {
            override fun onComplete() {
                val code = binding.passwordView.getPassword()
                // Only a full 6-character entry is checked. Type "3" goes to the email check, and
                // every other type, "2" included, goes to the SMS check.
                if (code.length == 6) {
                    if (presenter.smsSendType == "3") {
                        presenter.validateEmailForgetPwdCode(code)
                    } else {
                        // 验证短信验证码
                        presenter.validateSmsForgetPwdCode(code)
                    }
                }
            }

            override fun onInput(text: String, isDelete: Boolean) {

            }

            override fun onChange(text: String) {

            }
        })

        // 隐藏WhatsApp按钮
        hideWhatsAppViews()
        // Once the fragment is started, waits 500 ms and then empties the code box, wiping
        // anything entered before then.
        lifecycleScope.launchWhenStarted {
            delay(500)
            binding.passwordView.clear()
        }
    }

    /**
     * Called from initUi and again on every countdown tick, so the WhatsApp option and its "or"
     * label stay hidden while the countdown runs.
     */
    private fun hideWhatsAppViews() {
        // 隐藏WhatsApp按钮
        binding.groupWhatsApp.visibility = View.GONE
        binding.tvOr.visibility = View.GONE
    }

    override fun setupViews() {
        super.setupViews()

        binding.titleBar.ivLeft.setOnClickListener(this)
        binding.titleBar.ivRight.setOnClickListener(this)
        binding.tvReSendEms.setOnClickListener(this)
        binding.tvSendEms.setOnClickListener(this)
        binding.viewWhatsApp.setOnClickListener(this)

        // Ticks grey out and disable every resend channel while the countdown runs, and onFinish
        // enables them again.
        presenter.initSendCodeUtil(object : SendCodeUtil.SendCodeCallback {

            override fun onTick(remainingTime: Int) {
                binding.tvReSendEms.setTextColor(
                    ThemeManager.getInstance().getThemeColor(requireContext(), R.attr.color_c3d3d3d_cdeffffff)
                )
                binding.tvReSendEms.text = getString(
                    R.string.resend_code_in_x_seconds,
                    remainingTime.toString()
                )

                // 倒计时进行中不可点击
                binding.tvReSendEms.isEnabled = false
                binding.tvSendEms.isEnabled = false
                binding.viewWhatsApp.isEnabled = false
                hideWhatsAppViews()
                // Backgrounds change only for views that are visible; hidden views keep the
                // background they already have.
                if (binding.tvSendEms.visibility == View.VISIBLE) {
                    binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
                }
                if (binding.viewWhatsApp.visibility == View.VISIBLE) {
                    binding.viewWhatsApp.setBackgroundResource(R.drawable.shape_c4d25d366_r10)
                }
            }

            override fun onFinish() {
                // Stops the timer in the presenter before the controls are enabled again.
                presenter.stopSendCodeUtil()

                binding.tvReSendEms.text = requireContext().getString(R.string.resend)

                // 倒计时结束后可点击
                binding.tvReSendEms.isEnabled = true
                binding.tvReSendEms.setTextColor(ContextCompat.getColor(requireContext(), R.color.c3eadff))
                binding.tvSendEms.isEnabled = true
                binding.viewWhatsApp.isEnabled = true
                if (binding.tvSendEms.visibility == View.VISIBLE) {
                    binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
                }
                if (binding.viewWhatsApp.visibility == View.VISIBLE) {
                    binding.viewWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r10)
                }
            }
        })

        // The flag lives on the presenter, so the first countdown starts only once, not every time
        // setupViews runs again.
        if (presenter.isFirstCount) {
            presenter.startSendCodeUtil()
            presenter.isFirstCount = false
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)

        when (view.id) {
            R.id.ivLeft -> {
                NavHostFragment.findNavController(this).popBackStack()
            }

            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)
            }

            R.id.tvReSendEms -> {
                // An empty string asks for a new code without a captcha token; onValidate passes a
                // real token on the same path.
                presenter.getVerificationCode("")
            }

            R.id.tvSendEms -> {
                // 将smsSendType 的值切换成短信验证，再调用获取验证码接口
                presenter.smsSendType = "1"
                binding.passwordView.clearInput()
                presenter.getVerificationCode("")
            }

            R.id.viewWhatsApp -> {
                // 将smsSendType 的值切换成WhatsApp，再调用获取验证码接口
                presenter.smsSendType = "2"
                binding.passwordView.clearInput()
                presenter.getVerificationCode("")
            }
        }
    }

    /**
     * Only onValidate acts: a non-empty token leads to a fresh code request that carries that
     * token.
     */
    private fun initCaptcha() {
        val captchaListener: CaptchaListener = object : CaptchaListener {
            override fun onReady() {
                // 验证码加载完成，可执行其他操作
            }

            override fun onClose(type: Captcha.CloseType) {
                if (type == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    Handler(Looper.getMainLooper()).post {
                    }
                }
            }

            override fun onValidate(result: String, validate: String, message: String) {
                if (!TextUtils.isEmpty(validate)) {
                    presenter.getVerificationCode(validate)
                }
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                val sb = StringBuilder()
                sb.append("验证出错，错误码:").append(errorCode).append(" 错误信息:").append(errorMessage)
            }
        }
        // Builds a new Captcha on every call and stores it in the captcha field.
        captcha = CaptchaManager.create(requireContext(), captchaListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        captcha?.destroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the countdown when the fragment detaches, so the tick callbacks no longer run.
        presenter.stopSendCodeUtil()
    }

    /**
     * The presenter reaches this through ForgetPwdSecondView. It builds the captcha and opens it
     * straight away, and the result comes back in onValidate.
     */
    override fun startCaptchaVerification() {
        initCaptcha()
        captcha?.validate()
    }

    /**
     * Passes on every value that readArguments took in, with smsSendType as it stands after any
     * channel switch, plus the new randStr.
     */
    override fun navigateToThirdStep(randomStr: String) {
        val bundle = Bundle().apply {
            putString("email", presenter.email)
            putString("txId", presenter.txId)
            putString("mobile", presenter.mobile)
            putString("countryCode", presenter.countryCode)
            putString("code", presenter.code)
            putString("smsSendType", presenter.smsSendType)
            putString("randStr", randomStr)
            putInt("handle_type",presenter.handleType)
        }
        NavHostFragment.findNavController(this).navigate(R.id.action_forget_second_to_third, bundle)
    }

    override fun navigateToFirstStep() {
        // The inclusive pop also removes forgetPwdFirstFragment, so the user lands on the screen
        // below the first step.
        NavHostFragment.findNavController(this).popBackStack(R.id.forgetPwdFirstFragment, true)
    }
}
