/*
 * Runs the code-entry step of a bind flow. It shows the phone number from the "bind_data_bean"
 * argument, collects a six-character code in a PasswordView and submits it with the mobile through
 * the presenter's bindEmailApi. The presenter holds the shared state (bean, send type, first-count
 * flag) and runs a resend countdown whose ticks and finish toggle the resend and "not received"
 * links. The "not received" link asks SendCodeViewModel for channels, and its LiveData reply opens
 * a picker where choosing a new channel clears the input, updates the tip and requests a fresh
 * code. showCaptcha re-requests the code with the captcha result.
 */
package cn.com.torrovo.page.user.loginBind

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import cn.com.torrovo.R
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.popup.BottomSendSmsSwitchMethodDialog
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.viewmodel.SendCodeViewModel
import cn.com.torrovo.page.login.viewmodel.activity.VerifySmsCodeViewModel
import com.netease.nis.captcha.Captcha
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CaptchaManager
import unnamed.CaptchaView
import unnamed.ContextColorUtils
import unnamed.CountdownFormatter
import unnamed.LoginBindSecondBinding
import unnamed.StringUtils
import unnamed.TimeoutCounter
import unnamed.ViewUtils2

/**
 * 该类用于展示绑定邮箱验证码输入界面的Fragment
 */
@SuppressLint("SetTextI18n")
class LoginBindSecondFragment : BaseFrameFragment<LoginBindSecondPresenter, LoginBindModel>(),
    CaptchaView, PasswordView.PasswordListener {
    /**
     * Inflated on first access through layoutInflater and then kept for the fragment's life;
     * onCreateView only returns its root.
     */
    private val binding by lazy { createBinding() }
    private fun createBinding(): LoginBindSecondBinding {
        return LoginBindSecondBinding.inflate(layoutInflater)
    }
    override fun initParam() {
        super.initParam()
        // When arguments is null the block is skipped and the presenter fields keep whatever
        // values they already had.
        arguments.takeIf { it != null }?.apply {
            presenter.areaCodeData =
                getSerializable("bind_data_bean") as SelectCountryNumberObjDetail?
            // The first step hands on the account's e-mail, password and handle type in the bean.
            presenter.email = presenter.areaCodeData?.email
            presenter.pwd = presenter.areaCodeData?.pwd
            // Falls back to 0 when either the bean or its handleType is null.
            presenter.handleType = presenter.areaCodeData?.handleType ?: 0
            // Defaults to "1" when the key is absent; the switch dialog compares this string with
            // the chosen channel's sendCodeType.value.
            presenter.smsSendType = getString("smsSendType") ?: "1"
            // The two-argument getString returns "" instead of null when the key is missing.
            presenter.needLoginUrl = getString("param_need_login_url", "")
        }
    }

    override fun initView() {
        super.initView()
        binding.passwordView.setPasswordListener(this)
        // This runs before the bean is created further down, so on a fresh view model the type is
        // null and the phone (SMS) wording is shown.
        binding.tvSendCodeTip.text = when (sendCodeViewModel.signUpRequestBean?.sendCodeType) {
            SendCodeType.WHATSAPP -> getString(R.string.the_verification_code_has_sent_whatsapp)
            SendCodeType.ZALO -> getString(R.string.the_verification_code_has_sent_zalo)
            SendCodeType.VOICE -> getString(R.string.the_verification_code_has_sent_voice_call)
            else -> getString(R.string.the_verification_code_has_sent_phone)
        }
        // With countryNum 44 and mobile 7700900123 this shows "+44 7700900123"; a null part is
        // printed as the text "null".
        binding.tvPhoneNumber.text = "+${presenter.areaCodeData?.countryNum} ${presenter.areaCodeData?.mobile}"
        // 发送验证码时，"未发验证码"添加下划线
        val stringBuilder = SpannableStringBuilder()
        // 获取下划线 Span
        val underlineSpan = UnderlineSpan()
        // The builder is empty here, so start1 is 0 and the underline covers the whole appended
        // text.
        val start1 = stringBuilder.length
        stringBuilder.append(getString(R.string.did_not_receive_the_otp))
        stringBuilder.setSpan(
            underlineSpan,
            start1,
            stringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvNotReceiveCode.text = SpannedString(stringBuilder)
        // An existing bean is kept, because the view model can outlive a recreated view; otherwise
        // a new one is built with only the country code and number.
        sendCodeViewModel.signUpRequestBean = sendCodeViewModel.signUpRequestBean ?: SignUpRequestBean(
            countryCode = presenter.areaCodeData?.countryCode,
            countryNum = presenter.areaCodeData?.countryNum
        )
        // repeatOnLifecycle cancels the block when the fragment leaves RESUMED and restarts it on
        // the next resume, so the keyboard opens 500 ms after every return.
        lifecycleScope.launch {
            // 每次进入Resumed状态时执行
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // 延迟后再弹出键盘
                delay(500)
                // 弹出软键盘并获取焦点
                binding.passwordView.showSoftInput()
            }
        }
        // Sent on each initView call, so a recreated view reports the OTP screen again.
        presenter.sensorsTrackOtpView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //设置布局
        return binding.root
    }

    fun onLazyLoad() {

    }

    fun back() {
        // popBackStack returns false when nothing can be popped, and in that case the host
        // activity is finished instead.
        if (!findNavController().popBackStack()) {
            activity?.finish()
        }
    }

    override fun initListener() {
        binding.titleBar
            .setStartBackIconClickListener { back() }
            .setEndIconClickListener { openActivity(HelpCenterActivity::class.java) }
        ViewUtils2.clickNoRepeat(binding.tvResend, 1000) {
            // Resend first calls phoneIsUsedApi with the mobile, then tracks a resend event named
            // after the current channel, with SMS for a null or unknown type.
            presenter.phoneIsUsedApi(presenter.areaCodeData?.mobile)
            // 重新发送
            presenter.sensorsTrackOtpFlow(
                when (sendCodeViewModel.signUpRequestBean?.sendCodeType) {
                    SendCodeType.WHATSAPP -> VerifySmsCodeViewModel.OTPSensorsButtonName.RESEND_WHATSAPP
                    SendCodeType.ZALO -> VerifySmsCodeViewModel.OTPSensorsButtonName.RESEND_ZALO
                    SendCodeType.VOICE -> VerifySmsCodeViewModel.OTPSensorsButtonName.RESEND_VOICE_CALL
                    else -> VerifySmsCodeViewModel.OTPSensorsButtonName.RESEND_SMS
                }.value
            )
        }
        // 未收到验证码
        ViewUtils2.clickNoRepeat(binding.tvNotReceiveCode) {
            // 点击后执行操作
            binding.passwordView.hiddenSoftInputFromWindow()
            showNetDialog()
            // The flag is set before the request so the observer below can tell this reply was
            // asked for by the click.
            channelsRequested = true
            sendCodeViewModel.getSmsChannelsApi()
            presenter.sensorsTrackOtpFlow(VerifySmsCodeViewModel.OTPSensorsButtonName.DID_NOT_RECEIVE_THE_OTP.value)
        }
        // Both callbacks check that the activity is still alive and the fragment is added before
        // touching the binding, since the countdown is stopped only in onDetach.
        presenter.initSendCodeUtil(object : TimeoutCounter.SendCodeListener{
            override fun onFinished() {
                activity?.takeIf { !it.isFinishing && !it.isDestroyed && isAdded }?.let {
                    binding.tvResend.text = getString(R.string.resend)  //再次发送
                    binding.tvResend.isEnabled = true
                    binding.tvResend.setTextColor(accentColorInt)
                    binding.tvNotReceiveCode.run { isVisible = true }
                }
            }

            override fun onTick(millisUntilFinished: Int) {
                activity?.takeIf { !it.isFinishing && !it.isDestroyed && isAdded }?.let {
                    // The received number is turned into text and placed into the resend string;
                    // the formatter gets both the full text and the number so it can mark the
                    // number with the accent color.
                    val string = millisUntilFinished.toString()
                    val tick =
                        getString(
                            R.string.resend_code_in_x_seconds,
                            string
                        )
                    binding.tvResend.setTextColor(primaryTextColorInt)
                    binding.tvResend.text = countdownFormatter.format(tick, string)
                    binding.tvResend.isEnabled = false
                    binding.tvNotReceiveCode.run { isVisible = false }
                }
            }
        })
        // The flag lives in the presenter, so the countdown starts only on the first initListener
        // and not again when the view is rebuilt.
        if (presenter.isFirstCount) {
            // 首次进入倒计时
            presenter.startSendCodeUtil()
            presenter.isFirstCount = false
        }
        // Each requested channels response closes the loading dialog opened by the "not received"
        // click and opens the method picker.
        sendCodeViewModel.getSmsChannelsLiveData.observe(viewLifecycleOwner) {
            // LiveData hands its last value to every new observer, for example after the view is
            // recreated; without this check the picker would open with no click.
            if (!channelsRequested) return@observe
            channelsRequested = false
            hideNetDialog()
            // 显示切换发送方式的对话框
            showSwitchMethodDialog()
        }
    }

    override fun passwordComplete() {
        val captchaText = binding.passwordView.password
        // Any other length does nothing, so no request is sent until exactly six characters are
        // entered.
        if (captchaText.length == 6) {
            // 输入完成后的操作
            presenter.bindEmailApi(presenter.areaCodeData?.mobile, captchaText)
            binding.passwordView.hiddenSoftInputFromWindow()
            presenter.sensorsTrackOtpFlow(VerifySmsCodeViewModel.OTPSensorsButtonName.SUBMIT.value)
        }
    }

    override fun passwordChange(changeText: String?) {
        // 输入内容发生变化时的操作

    }

    fun passwordInputStart() {
    }

    override fun keyEnterPress(password: String?, isComplete: Boolean) {
    }

    /**
     * These lazy values call requireContext, so their first read must happen while attached; the
     * countdown callbacks read them only after their attachment check.
     */
    private val accentColorInt by lazy {
        requireContext().getColor(R.color.ce35728)
    }

    private val primaryTextColorInt by lazy {
        ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c1e1e1e_cebffffff)
    }
    private val countdownFormatter by lazy {
        CountdownFormatter(
            accentColorInt
        )
    }

    private val sendCodeViewModel: SendCodeViewModel by viewModels()

    /**
     * 切换验证码的方式
     */
    private val switchMethodDialog by lazy {
        // Built once with the activity and reused; each showSwitchMethodDialog call replaces the
        // item callback and the data.
        BottomSendSmsSwitchMethodDialog.SmsSwitchDialogBuilder(requireActivity())
            .setTitle(getString(R.string.try_another_method))
            .build()
    }
    /**
     * Kept so onDestroy can release it.
     */
    var captcha: Captcha? = null
    /**
     * Set to true only when the user picks a channel different from the current one.
     */
    var methodChanged = false
    private var channelsRequested = false
    /**
     * 点击切换验证码的方式
     */
    private fun showSwitchMethodDialog() {
        val smsChannelsBeans = sendCodeViewModel.getSmsChannelsLiveData.value
        (if (!smsChannelsBeans.isNullOrEmpty()) smsChannelsBeans.map {
            StringUtils.ifNull(it.channel)
        } else arrayListOf("SMS")).let { sendMethods ->
            // 显示切换验证码方式的对话框
            switchMethodDialog.onItemClickCallback {
                // Picking the current channel only closes the dialog and sends no new request.
                if (presenter.smsSendType == it.sendCodeType.value) {
                    // 如果选择的发送方式信息类型与当前发送方式相同，则直接返回
                    switchMethodDialog.dismissDialog()
                    return@onItemClickCallback
                }
                methodChanged = true
                // The old code is cleared before the new request so it cannot be submitted for the
                // new channel.
                binding.passwordView.clearInput()
                presenter.smsSendType = it.sendCodeType.value

                sendCodeViewModel.signUpRequestBean?.sendCodeType = it.sendCodeType

                binding.tvSendCodeTip.text = when (sendCodeViewModel.signUpRequestBean?.sendCodeType) {
                    SendCodeType.WHATSAPP -> getString(R.string.the_verification_code_has_sent_whatsapp)
                    SendCodeType.ZALO -> getString(R.string.the_verification_code_has_sent_zalo)
                    SendCodeType.VOICE -> getString(R.string.the_verification_code_has_sent_voice_call)
                    else -> getString(R.string.the_verification_code_has_sent_phone)
                }
                // 切换去掉校验
                presenter.getCodeApi(
                    presenter.areaCodeData?.mobile?.let { it.trim() }.let {
                        // A mobile of "  " trims to "", so the untrimmed value is sent; "123 " is
                        // sent as "123".
                        if (it.isNullOrEmpty()) {
                            presenter.areaCodeData?.mobile
                        } else {
                            it
                        }
                    }, ""
                )
                // Tracked after the bean's type was updated, so the event name matches the newly
                // chosen channel.
                presenter.sensorsTrackOtpFlow(
                    when (sendCodeViewModel.signUpRequestBean?.sendCodeType) {
                        SendCodeType.WHATSAPP -> VerifySmsCodeViewModel.OTPSensorsButtonName.SEND_WHATSAPP
                        SendCodeType.ZALO -> VerifySmsCodeViewModel.OTPSensorsButtonName.SEND_ZALO
                        SendCodeType.VOICE -> VerifySmsCodeViewModel.OTPSensorsButtonName.SEND_VOICE_CALL
                        else -> VerifySmsCodeViewModel.OTPSensorsButtonName.SEND_SMS
                    }.value
                )
                switchMethodDialog.dismissDialog()
            }
            // Data is set after the callback is attached and right before the dialog is shown.
            switchMethodDialog.setData(sendMethods)
            switchMethodDialog.showDialog()
        }
    }

    /**
     * On successful verification the code is requested again with the captcha text, using the same
     * trimmed-mobile rule as the switch dialog.
     */
    override fun showCaptcha() {
        // 显示验证码
        captcha = CaptchaManager.initCaptchaWithCallback(requireContext()) { captchaText ->
            // 验证码校验成功
            presenter.getCodeApi(
                presenter.areaCodeData?.mobile?.let { it.trim() }.let {
                    if (it.isNullOrEmpty()) {
                        presenter.areaCodeData?.mobile
                    } else {
                        it
                    }
                }, captchaText
            )
        }
        // validate is called only after captcha has been assigned by the line above.
        captcha?.validate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tied to the fragment's own destruction rather than the view's, matching the
        // fragment-scoped captcha field.
        captcha?.destroy()
    }

    override fun onDetach() {
        // The countdown is stopped only here, so it keeps running while the view is destroyed and
        // rebuilt.
        super.onDetach()
        // 停止发送验证码工具类
        presenter.stopSendCodeUtil()
    }
}
