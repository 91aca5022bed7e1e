/*
 * Runs the step where the user types a six-digit code sent to a phone number, taking the number
 * and send channel from the fragment arguments into the presenter. On view setup it shows the
 * number, starts the code input after a short delay and, on first entry only, starts the
 * presenter's resend countdown, whose ticks disable and restyle the resend, SMS and WhatsApp
 * controls until it finishes. Resend taps go through presenter.phoneIsUsed. When the presenter
 * calls showCaptchaVerify, a captcha is built and shown, and a non-empty validate token is passed
 * to presenter.getCode. A full six-digit entry goes to presenter.bindEmail.
 */
package cn.com.obmerel.page.user.loginBind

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
import cn.com.obmerel.data.account.SelectCountryNumberObjDetail
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import kotlinx.coroutines.delay
import unnamed.BasePresenterFragment
import unnamed.BaseView
import unnamed.CaptchaManager
import unnamed.LoginBindSecondBinding
import unnamed.SendCodeUtil
import unnamed.ThemeManager

/**
 * 描述：绑定邮箱2 - 输入验证码
 */
@SuppressLint("SetTextI18n")
class LoginBindSecondFragment : BasePresenterFragment<LoginBindSecondPresenter, LoginBindModel>(), BaseView,
    PasswordView.PasswordListener {

    /**
     * Stays null until showCaptchaVerify first runs; onDestroy releases whatever instance it holds
     * then.
     */
    private var captcha: Captcha? = null

    /**
     * Inflated once per fragment instance on first access, so onCreateView returns the same root
     * each time it is called.
     */
    private val binding by lazy {
        LoginBindSecondBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * Each call builds a new captcha through showCaptcha and then starts validation on it.
     */
    override fun showCaptchaVerify() {
        showCaptcha()
        captcha?.validate()
    }

    override fun initListener() {
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.layoutTitle.ivRight.setOnClickListener(this)
        binding.tvReSendEms.setOnClickListener(this)
        binding.tvSendEms.setOnClickListener(this)
        binding.llWhatsApp.setOnClickListener(this)
        presenter.initSendCodeUtil(object : SendCodeUtil.SendCodeCallback {
            // The tick value is formatted into the resend_code_in_x_seconds text; during the
            // countdown every send control is disabled and the WhatsApp option and "or" label are
            // hidden.
            override fun onTick(message: Int) {
                binding.tvReSendEms.setTextColor(
                    ThemeManager.getInstance().getAttrColor(
                        requireContext(),
                        R.attr.color_c3d3d3d_cdeffffff
                    )
                )
                //重新发送(XXXs)
                binding.tvReSendEms.setText(getString(R.string.resend_code_in_x_seconds, message.toString() + ""))
                binding.tvReSendEms.isEnabled = false
                binding.tvSendEms.isEnabled = false
                binding.llWhatsApp.isEnabled = false
                hideWhatsAppOptions()
                // Backgrounds change only for views that are currently visible, so hidden controls
                // keep their old drawable.
                if (binding.tvSendEms.visibility == View.VISIBLE) {
                    binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
                }
                if (binding.llWhatsApp.visibility == View.VISIBLE) {
                    binding.llWhatsApp.setBackgroundResource(R.drawable.shape_c4d25d366_r10)
                }
            }

            // Re-enables the controls but does not unhide the WhatsApp option or the "or" label
            // that onTick hid.
            override fun onFinish() {
                binding.tvReSendEms.setText(mContext.getString(R.string.resend))
                binding.tvReSendEms.isEnabled = true
                binding.tvReSendEms.setTextColor(ContextCompat.getColor(mContext, R.color.c3eadff))
                binding.tvSendEms.isEnabled = true
                binding.llWhatsApp.isEnabled = true
                if (binding.tvSendEms.visibility == View.VISIBLE) {
                    binding.tvSendEms.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
                }
                if (binding.llWhatsApp.visibility == View.VISIBLE) {
                    binding.llWhatsApp.setBackgroundResource(R.drawable.shape_cbf25d366_r10)
                }
            }
        })
        // The presenter flag makes the countdown start only once; any later run of initListener
        // skips it because the flag is cleared here.
        if (presenter.isFirstCount) {
            presenter.startSendCodeUtil()
            presenter.isFirstCount = false
        }

    }

    override fun initParam() {
        super.initParam()
        arguments?.let { bundle ->
            presenter.apply {
                // The cast is to a non-null type, so a missing "bind_data_bean" argument throws
                // rather than leaving areaCodeData null.
                areaCodeData = bundle.getSerializable("bind_data_bean") as SelectCountryNumberObjDetail
                // Falls back to "1", the same value the SMS button sets; the WhatsApp button uses
                // "2".
                smsSendType = bundle.getString("smsSendType") ?: "1"
            }
        }
    }

    override fun goNextStep() {
    }

    override fun initView() {
        super.initView()
        binding.passwordView.setMode(PasswordView.Mode.UNDERLINE)
        binding.passwordView.setPasswordListener(this)
        // Reads areaCodeData set in initParam; string templating of null values would print "null"
        // here, e.g. "+null null".
        binding.tvPhone.text = "+" +
                presenter.areaCodeData?.countryNum +
                " " +
                presenter.areaCodeData?.mobile
        binding.layoutTitle.tvTitle.text = getString(R.string.verification)
        binding.layoutTitle.ivRight.visibility = View.VISIBLE
        binding.tvTip.text = getString(R.string.the_verification_code_has_been_sent_to) + ":"
        binding.tvSendEms.visibility = View.GONE
        binding.llWhatsApp.visibility = View.GONE
        binding.tvOr.visibility = View.GONE
        onBindingReady()
        //初始化 Facebook
        presenter.initFacebookInfo()
        // Tied to the fragment's lifecycle scope, so the delayed start is cancelled if that
        // lifecycle ends within the 500 ms.
        lifecycleScope.launchWhenCreated {
            delay(500)
            binding.passwordView.start()
        }
    }

    fun onBindingReady() {}

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)
            }

            R.id.ivLeft -> {
                navigateBackOrFinish()
            }

            R.id.tvReSendEms -> {
                // Resend keeps the current smsSendType, unlike the two buttons below, which switch
                // the channel first.
                presenter.phoneIsUsed(presenter.areaCodeData?.mobile)
            }

            R.id.tvSendEms -> {
                // Switching channel also clears any digits already typed before a new code is
                // requested.
                presenter.smsSendType = "1"
                binding.passwordView.clearPassword()
                presenter.phoneIsUsed(presenter.areaCodeData?.mobile)
            }

            R.id.llWhatsApp -> {
                presenter.smsSendType = "2"
                binding.passwordView.clearPassword()
                presenter.phoneIsUsed(presenter.areaCodeData?.mobile)
            }
        }
    }

    override fun keyEnterPress(text: String?, change: Boolean) {

    }

    override fun refreshView() {

    }

    override fun passwordComplete() {
        // Only an entry of exactly six characters is submitted; the mobile number is sent along
        // with it as the account value.
        if (binding.passwordView.password.length == 6) {
            presenter.bindEmail(
                presenter.areaCodeData?.mobile,
                binding.passwordView.password
            )
        }
    }

    override fun refreshSendCode() {

    }

    override fun passwordChange(password: String?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        if (captcha != null) {
            captcha?.destroy()
        }
    }

    /**
     * 隐藏WhatsApp相关选项
     */
    private fun hideWhatsAppOptions() {
        binding.run {
            llWhatsApp.visibility = View.GONE
            tvOr.visibility = View.GONE
        }
    }

    /**
     * 导航回上一页或关闭Activity
     */
    private fun navigateBackOrFinish() {
        // If V() returns false the host activity is finished instead.
        if (!NavHostFragment.findNavController(this).V()) {
            activity?.finish()
        }
    }

    /**
     * 初始化验证码
     */
    private fun showCaptcha() {
        // 设置验证结果的监听器
        val validateListener = object : CaptchaListener {
            private fun onVerifySuccess() {
                // 验证通过
            }

            override fun onReady() {
                // 验证码准备完毕
            }

            override fun onValidate(result: String, validate: String, message: String) {
                // An empty validate token is ignored, so no code request is sent for it.
                if (!TextUtils.isEmpty(validate)) {
                    // The number is trimmed, but if trimming leaves it empty the untrimmed
                    // original is used, e.g. "  " trims to "" and falls back to "  "; a null
                    // number stays null.
                    presenter.getCode(presenter.areaCodeData?.mobile?.trim()
                        ?.ifEmpty { presenter.areaCodeData?.mobile }, validate)
                }
            }

            override fun onClose(closeType: Captcha.CloseType) {
                // Only a close after successful verification posts work to the main thread; other
                // close types do nothing.
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    Handler(Looper.getMainLooper()).post { onVerifySuccess() }
                }
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                val builder = StringBuilder()
                builder.append("验证出错，错误码:")
                builder.append(errorCode)
                builder.append(" 错误信息:")
                builder.append(errorMessage)
            }

        }
        // 创建验证码实例
        captcha = CaptchaManager.createCaptcha(requireContext(), validateListener)

    }

}
