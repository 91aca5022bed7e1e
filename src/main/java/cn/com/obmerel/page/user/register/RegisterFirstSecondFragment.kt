/*
 * Drives the phone-verification step of registration: it shows where the code was sent, collects a
 * six-digit code in a PasswordView and hands it to the presenter for checking. onCreate loads the
 * presenter's registerRequestBean from the fragment arguments, and initData and initListener then
 * build the screen from it. A SendCodeUtil countdown, started through the presenter, disables and
 * re-enables the resend controls on each tick and at the end. Code requests go through
 * presenter.getCode with the codeType kept in the activity-scoped RegisterViewModel. When the
 * presenter calls startCaptchaVerify, the captcha's validate value is fed back into getCode.
 */
package cn.com.obmerel.page.user.register

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import cn.com.obmerel.R
import cn.com.obmerel.common.view.PasswordView
import cn.com.obmerel.page.RegisterRequestBean
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import kotlinx.coroutines.delay
import unnamed.ActivityStack
import unnamed.BasePresenterFragment
import unnamed.CaptchaManager
import unnamed.RegisterFirstSecondBinding
import unnamed.RegisterViewModel
import unnamed.SendCodeUtil
import unnamed.ThemeManager

@SuppressLint("SetTextI18n")
class RegisterFirstSecondFragment : BasePresenterFragment<RegisterFirstSecondPresenter, RegisterModel>(),
    RegisterView, PasswordView.PasswordListener {

    /**
     * Inflated lazily on first access, and onCreateView returns this same root, so the fragment
     * keeps one view tree for its whole life.
     */
    private val binding by lazy { RegisterFirstSecondBinding.inflate(layoutInflater) }
    /**
     * Scoped to the host activity, so codeType and approvalCodeList are shared with the other
     * registration fragments of that activity.
     */
    private val viewModel by activityViewModels<RegisterViewModel>()
    /**
     * Rebuilt on every startCaptchaVerify call and released in onDestroy.
     */
    private var captcha: Captcha? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must carry a registerRequestBean: a missing key gives null, and the
        // non-null cast then throws.
        arguments?.let {
            presenter.registerRequestBean = it.getSerializable("registerRequestBean") as RegisterRequestBean
        }
    }

    override fun initData() {
        super.initData()
        presenter.initAreaCode(viewModel.approvalCodeList)
        // For example, areaCode 44 and phone 7000 display as "+44 7000".
        binding.tvPhone.text = "+${presenter.registerRequestBean.areaCode} ${presenter.registerRequestBean.phone}"
        binding.tvSentHint.text = getString(R.string.the_verification_code_has_been_sent_to)+":"
        binding.titleBar.tvTitle.text = getString(R.string.verification)
        binding.titleBar.ivRight.isVisible = true
        // Hide the WhatsApp option
        hideWhatsAppViews()
        
        presenter.initFacebookInfo()
        binding.passwordView.setMode(PasswordView.Mode.UNDERLINE)
        binding.passwordView.setPasswordListener(this)

        // The block only runs once the lifecycle is at least CREATED, and it waits 500 ms before
        // putting focus on the code input.
        lifecycleScope.launchWhenCreated {
            delay(500)
            binding.passwordView.focusInput()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun initListener() {
        super.initListener()
        binding.titleBar.ivLeft.setOnClickListener(this)
        binding.titleBar.ivRight.setOnClickListener(this)
        binding.tvReSendEms.setOnClickListener(this)
        binding.tvSendEms.setOnClickListener(this)
        binding.llWhatsApp.setOnClickListener(this)

        // Each tick disables the resend text, the SMS button and the WhatsApp row and shows the
        // remaining seconds; onCountdownFinished re-enables all three.
        presenter.initSendCodeUtil(object : SendCodeUtil.SendCodeCallback {
            override fun onCountdownTick(remainingSeconds: Int) {
                binding.tvReSendEms.setTextColor(ThemeManager.getInstance().getThemeColor(requireContext(), R.attr.color_c3d3d3d_cdeffffff))
                binding.tvReSendEms.text = getString(R.string.resend_code_in_x_seconds, remainingSeconds.toString())
                binding.tvReSendEms.isEnabled = false
                binding.tvSendEms.isEnabled = false
                binding.llWhatsApp.isEnabled = false
                // Always hide WhatsApp views regardless of visibility state
                hideWhatsAppViews()
                // Backgrounds are swapped only for visible views, so the hidden WhatsApp row never
                // gets a new background here.
                if (binding.tvSendEms.isVisible) {
                    binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
                }
                if (binding.llWhatsApp.isVisible) {
                    binding.llWhatsApp.setBackgroundResource(R.drawable.shape_c4d25d366_r10)
                }
            }

            override fun onCountdownFinished() {
                binding.tvReSendEms.setTextColor(ContextCompat.getColor(requireContext(), R.color.c3eadff))
                binding.tvReSendEms.text = resources.getString(R.string.resend)
                binding.tvReSendEms.isEnabled = true
                binding.tvSendEms.isEnabled = true
                binding.llWhatsApp.isEnabled = true
                if (binding.tvSendEms.isVisible) {
                    binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
                }
                if (binding.llWhatsApp.isVisible) {
                    binding.llWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r10)
                }
            }
        })

        // Only the first call while isFirstCount is true starts the countdown; later initListener
        // calls only rebind the callback.
        if (presenter.isFirstCount){
            presenter.startSendCodeUtil()
            presenter.isFirstCount = false
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> {
                // popBackStack returns false when nothing is left to pop, and in that case the
                // whole activity is closed.
                if (!NavHostFragment.findNavController(this).popBackStack()){
                    activity?.finish()
                }
            }
            R.id.ivRight -> openPage(CustomServiceActivity::class.java)
            // Resending keeps the current codeType. The first argument is the captcha validate
            // value: it is empty here and filled in by onValidate.
            R.id.tvReSendEms -> presenter.getCode("", viewModel.codeType)
            R.id.tvSendEms -> {
                // Switches to codeType "1" and clears any typed digits before the new code is
                // requested.
                viewModel.codeType = "1"
                binding.passwordView.clearInput()
                presenter.getCode("", viewModel.codeType)
            }
            R.id.viewWhatsApp -> {
                // Same as the SMS branch, but with codeType "2".
                viewModel.codeType = "2"
                binding.passwordView.clearInput()
                presenter.getCode("", viewModel.codeType)
            }
        }
    }

    private fun hideWhatsAppViews() {
        binding.llWhatsApp.isVisible = false
        binding.tvOr.isVisible = false
    }

    /**
     * Forwards the same request bean, now holding the verified phone, to the next destination.
     */
    override fun checkSmsCodeSuccess() {
        val bundle = Bundle().apply {
            putSerializable("registerRequestBean", presenter.registerRequestBean)
        }
        NavHostFragment.findNavController(this).navigate(R.id.actionRegisterFirstToSecond,bundle)
    }

    /**
     * Closes any LoginPwdActivity already on the stack. It then opens a fresh one with handle_type
     * 99 and the server message, and finishes this activity.
     */
    override fun registerAcountSuccess(code: Int, msg: String?) {
        ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("handle_type", 99)
        bundle.putString("data_msg", msg)
        openPageWithBundle(LoginPwdActivity::class.java, bundle)
        activity?.finish()
    }

    override fun registerAcountFaceBookSuccess(msg: String?) {

    }

    override fun onCheckResult(msg: String?, passed: Boolean) {}

    override fun phoneInputSuccess() {}

    /**
     * Only a code of exactly six characters is sent. The input is reset right after the request,
     * so the next completion starts from empty.
     */
    override fun onComplete() {
        val password = binding.passwordView.getPassword()
        if (password.length == 6) {
            presenter.checkSmsCode(password)
            binding.passwordView.resetInput()
        }
    }

    /**
     * Creates a new Captcha each time. onValidate forwards only a non-empty validate value,
     * repeating getCode with it and the current codeType.
     */
    private fun initCaptcha() {
        val listener: CaptchaListener = object : CaptchaListener {
            override fun onClose(closeType: Captcha.CloseType) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post { }
                }
            }

            override fun onValidate(result: String, validate: String, msg: String) {
                if (!TextUtils.isEmpty(validate)) {
                    //验证成功
                    presenter.getCode(validate, viewModel.codeType)
                }
            }

            override fun onError(code: Int, msg: String) {
                //验证出错
                "验证出错，错误码:$code 错误信息:$msg"
            }

            override fun onReady() {}
        }
        captcha = CaptchaManager.create(requireContext(), listener)
    }

    /**
     * The presenter calls this when a code request needs a captcha; the captcha is built before
     * validate shows it.
     */
    override fun startCaptchaVerify() {
        initCaptcha()
        captcha?.validate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys only the latest captcha; a new one is created on each verify.
        captcha?.destroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the countdown so its callbacks no longer touch the binding after the fragment
        // leaves its activity.
        presenter.stopSendCodeUtil()
    }

    companion object

}
