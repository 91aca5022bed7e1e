/*
 * Runs one step of a one-time-code check, collecting a six-digit code for the channel in the
 * request bean's sendCodeType. initParam copies the bean from the intent into OTPViewModel, and
 * initView and initData then rely on it to label the screen and, unless the type is GOOGLE, send
 * the first code. Listeners change fields on that same shared bean (sendCodeType, validCodes,
 * verifyList) before they call sendCode or verifyCode, so the view model always works from what
 * the user last chose. createObserver turns view model results into UI: a resend countdown, a
 * captcha, prompt dialogs, and routing to the next step or a finish event.
 */
package cn.com.torrovo.ui.src.otp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.ui.card.otp.data.OTPSendRequestBean
import cn.com.torrovo.ui.src.otp.OTPViewModel.OTPVerifyType
import cn.com.torrovo.ui.src.pof.FaceVerificationActivity
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.CenterPromptDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import com.netease.nis.captcha.Captcha
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.CaptchaManager
import unnamed.ContextColorUtils
import unnamed.Logger8
import unnamed.OtpActivityBinding
import unnamed.OtpHelper
import unnamed.SwitchAdapter
import unnamed.clickNoRepeat
import unnamed.itemClickNoRepeat

class OTPActivity : BaseMvvmActivity<OtpActivityBinding, OTPViewModel>() {
    companion object {
        /**
         * The bean, which may be null, is stored under the key "OTPSendRequestBean", and initParam
         * reads it back with the same key, so the two strings must stay identical.
         */
        fun launch(context: Context, otpSendRequestBean: OTPSendRequestBean?) {
            val intent = Intent(context, OTPActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("OTPSendRequestBean", otpSendRequestBean)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    // 人机校验sdk
    private var captcha: Captcha? = null

    /**
     * Resolved from a theme attribute so it follows the active theme, and used for the disabled
     * countdown text. It is lazy so the lookup happens on first use, once the activity context is
     * ready.
     */
    private val themeColor by lazy {
        ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff)
    }
    /**
     * Text color for the resend button once the countdown has ended and the button is enabled
     * again.
     */
    private val ce35728 by lazy {
        getColor(R.color.ce35728)
    }

    /**
     * 未收到验证码的弹窗
     */
    val notReceiveDialog: BottomNotReceiveCodeTipsDialog by lazy {
        BottomNotReceiveCodeTipsDialog.Factory(this).dialog
    }

    /**
     * 切换方式的弹窗
     */
    val switchMethodDialog: BottomListDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(this)
            .setTitle(getString(R.string.switch_verification))
            .build()
    }

    /**
     * 切换方式列表的适配器
     */
    val methodAdapter: SwitchAdapter by lazy {
        SwitchAdapter()
    }

    /**
     * 提示弹窗
     */
    val promptDialog: CenterPromptDialog by lazy {
        // One instance is reused by the success, failure and paste prompts, so each caller sets
        // the icon, dismiss delay and content again before showing it.
        CenterPromptDialog.CenterPromptDialogBuilder(this)
            .setCancelable(false)
            .setTouchOutside(true)
            .createDialog()
    }

    override fun createObserver() {
        // The view model asks for a captcha here, and the result goes back into sendCode through
        // showCaptcha.
        mViewModel.showCaptchaLiveData.observe(this) {
            showCaptcha()
        }

        // Only a successful send starts the countdown. After a failed send the resend button keeps
        // its current state.
        mViewModel.sendCodeResultLiveData.observe(this) {
            if (it) {
                mViewModel.handleCountdown()
            }
        }

        // Any positive value disables resend and shows the resend_in text with the seconds, for
        // example 45 gives that text followed by " 45s". A value of 0 or less re-enables the
        // button with the resend_code text.
        mViewModel.countdownLiveData.observe(this) {
            if (it > 0) {
                mBinding.tvResend.setTextColor(themeColor)
                mBinding.tvResend.text = getString(R.string.resend_in) + " ${it}s"
                mBinding.tvResend.isEnabled = false
            } else {
                mBinding.tvResend.setTextColor(ce35728)
                mBinding.tvResend.text = getString(R.string.resend_code)
                mBinding.tvResend.isEnabled = true
            }
        }

        // A null result or an empty nextVerifyList means no steps remain, so the bean is handed to
        // OtpHelper.sendOtpEvent.
        mViewModel.verifyCodeSuccessLiveData.observe(this) {
            if (it?.nextVerifyList.isNullOrEmpty()) {
                OtpHelper.sendOtpEvent(mViewModel.otpSendRequestBean)
            } else {
                // The first entry of nextVerifyList is a "$"-separated list of the remaining
                // steps, each trimmed. For example, "email $ drabelio" becomes ["email", "drabelio"].
                // The first item is the step to run now, and the whole list is kept as verifyList.
                val nextType = it?.nextVerifyList?.firstOrNull()?.split("$")?.map { item ->
                    item.trim()
                }
                if (!nextType.isNullOrEmpty()) {
                    val first = nextType.firstOrNull()
                    Logger8.d("所有验证方式${GsonUtil.toJson(nextType)}，首位需要验证的是$first")
                    // The bean is changed in place: the parsed list replaces verifyList, and the
                    // first step's type becomes sendCodeType, so the next screen opens on that
                    // step.
                    mViewModel.otpSendRequestBean?.verifyList = nextType
                    mViewModel.otpSendRequestBean?.sendCodeType = OtpHelper.findVerifyType(first)
                    // Entries for both step screens, this one included, are removed from
                    // ActivityStack before the next step starts.
                    ActivityStack.getInstance().removeActivity(FaceVerificationActivity::class.java)
                    ActivityStack.getInstance().removeActivity(OTPActivity::class.java)
                    // "drabelio" is matched ignoring case and goes to face verification. Any other
                    // step relaunches this screen with the updated bean.
                    if (first.equals("drabelio", true)) {
                        FaceVerificationActivity.launch(this, mViewModel.otpSendRequestBean)
                    } else {
                        launch(this, mViewModel.otpSendRequestBean)
                    }
                    // This instance closes after the next step has been launched.
                    finish()
                } else {
                    // When no step can be parsed from the first entry, the flow is treated as
                    // finished.
                    OtpHelper.sendOtpEvent(mViewModel.otpSendRequestBean)
                }
            }
        }

        // The pair's first value is the success flag and its second is the message text.
        mViewModel.showCustomToastDialogLiveData.observe(this) {
            if (it.first) {
                // On success the prompt dismisses itself after 2000 ms and takes no further
                // action.
                promptDialog.setIcon(R.drawable.icon2_otp_success).delayDismissWith(2000) {
                }
                promptDialog.setContent(it.second).showDialog()
            } else {
                // On failure the input shows its error state at once. After the 2000 ms dismiss,
                // the input is cleared and reset and Next is disabled, so a new code must be
                // typed.
                mBinding.passwordView.setErrorState(true)
                promptDialog.setIcon(R.drawable.icon2_otp_fail).delayDismissWith(2000) {
                    mBinding.passwordView.clearInput()
                    mBinding.passwordView.setErrorState(false)
                    mBinding.tvNext.isEnabled = false
                }
                promptDialog.setContent(it.second).showDialog()
            }
        }

        // Shows or hides the tips bubble group as the view model decides.
        mViewModel.showBubbleLiveData.observe(this) {
            mBinding.groupTipsBubble.visibility = if (it) VISIBLE else GONE
        }
    }

    override fun initData() {
        // GOOGLE codes come from an authenticator app, so nothing is sent and the show-view timer
        // is not started. Every other type sends a code as soon as the screen starts. This check
        // needs the bean that initParam has already set.
        if (mViewModel.otpSendRequestBean?.sendCodeType != OTPVerifyType.GOOGLE) {
            mViewModel.sendCode()
            mViewModel.startShowViewTimer()
        }
    }

    override fun initListener() {
        mBinding.headerBar.setEndIconClickListener {
            mViewModel.resetShowViewTimer()
            openActivity(HelpCenterActivity::class.java)
        }

        // Each keystroke calls resetShowViewTimer, as most other user actions below do.
        mBinding.passwordView.passwordListener = object : PasswordView.PasswordListener {
            override fun passwordChange(content: String) {
                mViewModel.resetShowViewTimer()
            }

            override fun keyEnterPress(content: String, isFullLength: Boolean) {
            }

            override fun passwordComplete() {
                val codes = mBinding.passwordView.password
                // Verification runs only for exactly six characters. The code is stored on the
                // bean before verifyCode is called, and Next is enabled at that point.
                if (codes.length == 6) {
                    mBinding.passwordView.hiddenSoftInputFromWindow()
                    mViewModel.otpSendRequestBean?.validCodes = codes
                    mBinding.tvNext.isEnabled = true
                    mBinding.tvNext.performClick()
                    mViewModel.verifyCode()
                }
            }

        }

        // Toggles between SMS and voice. PHONE becomes VOICE, and any other type, VOICE included,
        // becomes PHONE. A code is then sent on the new channel, and refreshVerifyUi flips this
        // button's label between voice_call and message.
        mBinding.tvVoiceCall.clickNoRepeat {
            mViewModel.resetShowViewTimer()
            if (mViewModel.otpSendRequestBean?.sendCodeType == OTPVerifyType.PHONE) {
                mViewModel.otpSendRequestBean?.sendCodeType = OTPVerifyType.VOICE
            } else {
                mViewModel.otpSendRequestBean?.sendCodeType = OTPVerifyType.PHONE
            }
            mViewModel.sendCode()
            refreshVerifyUi()
        }
        // This is clickable only when the countdown has reached 0, because the countdown observer
        // disables it while time remains.
        mBinding.tvResend.clickNoRepeat {
            mViewModel.resetShowViewTimer()
            mViewModel.sendCode()
        }
        mBinding.tvPaste.clickNoRepeat {
            mViewModel.resetShowViewTimer()
            // The success prompt appears only when copyFromClip reports that something was pasted.
            // Otherwise nothing is shown.
            if (mBinding.passwordView.copyFromClip()) {
                promptDialog.setIcon(R.drawable.icon2_otp_success).delayDismissWith(2000) {
                }
                promptDialog.setContent(getString(R.string.paste_successful)).showDialog()
            }
        }
        mBinding.tvNotReceiveTips.clickNoRepeat {
            mViewModel.resetShowViewTimer()
            mBinding.passwordView.hiddenSoftInputFromWindow()
            // The dialog receives the current type so that its tips match the channel in use.
            notReceiveDialog.setOtpType(mViewModel.otpSendRequestBean?.sendCodeType)
            notReceiveDialog.showDialog()
        }
        mBinding.tvSwitchTips.clickNoRepeat {
            showSwitchMethods()
        }
        // This only resets the timer and hides the keyboard.
        mBinding.tvResetTips.clickNoRepeat {
            mViewModel.resetShowViewTimer()
            mBinding.passwordView.hiddenSoftInputFromWindow()
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        mViewModel.otpSendRequestBean = intent.getParcelableExtra("OTPSendRequestBean")
        // currentType records the type the screen opened with. Later switches change only the
        // bean's sendCodeType.
        mViewModel.currentType = mViewModel.otpSendRequestBean?.sendCodeType
    }

    override fun initView() {
        refreshVerifyUi()
        mBinding.tvNext.isEnabled = false
        // The switch entry is hidden when OtpHelper offers no alternative methods for this bean.
        val methods = OtpHelper.buildSwitchMethods(this, mViewModel.otpSendRequestBean)
        if (methods.isEmpty()) {
            mBinding.tvSwitchTips.visibility = GONE
        }
        lifecycleScope.launch {
            // repeatOnLifecycle reruns the block on every resume, so the keyboard reopens 300 ms
            // after each return to this screen. The delay lets the view settle before it takes
            // focus.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(300)
                mBinding.passwordView.showSoftInput()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the captcha instance and the references that OtpVerificationHelper holds when
        // the screen goes away.
        captcha?.destroy()
        OtpVerificationHelper.clearReferences()
    }

    fun showSwitchMethods() {
        mViewModel.resetShowViewTimer()
        mBinding.passwordView.hiddenSoftInputFromWindow()
        // The list is rebuilt from the current bean each time the dialog opens, so it matches the
        // type now in use. The click handler is set again each time and reads this same list, and
        // getOrNull ignores a position outside it.
        val methods = OtpHelper.buildSwitchMethods(this, mViewModel.otpSendRequestBean)
        methodAdapter.setList(methods)
        methodAdapter.itemClickNoRepeat { adapter, view, position ->
            switchMethodDialog.dismissDialog()
            val selectedMethod = methods.getOrNull(position) ?: return@itemClickNoRepeat
            mViewModel.otpSendRequestBean?.sendCodeType = selectedMethod.otpType
            // DRABELIO leaves this screen. GOOGLE only switches type because no code is sent, and
            // every other type sends a new code.
            if (selectedMethod.otpType == OTPVerifyType.DRABELIO) {
                FaceVerificationActivity.launch(this, mViewModel.otpSendRequestBean)
                finish()
            } else {
                if (selectedMethod.otpType == OTPVerifyType.GOOGLE) {
                    mViewModel.switchType(selectedMethod.otpType)
                } else {
                    mViewModel.sendCode()
                }
                refreshVerifyUi()
            }
        }
        switchMethodDialog.setAdapter(methodAdapter)
        switchMethodDialog.showDialog()
    }

    /**
     * Sets labels and visibility for the bean's current type. PHONE shows the voice toggle only if
     * isHasVoice is true. VOICE shows a message toggle only if isHasPhone is true and hides paste.
     * GOOGLE hides every send-related view. A null or unlisted type leaves the views as they are.
     */
    private fun refreshVerifyUi() {
        when (mViewModel.otpSendRequestBean?.sendCodeType) {
            OTPVerifyType.PHONE -> {
                mBinding.tvTitleName.text = getString(R.string.phone_verification)
                mBinding.tvTopTips.text = getString(R.string.enter_verification_code)
                mBinding.tvSendToKey.visibility = VISIBLE
                mBinding.tvSendToKey.text = getString(R.string.code_will_be_sent_to)
                mBinding.tvAccount.visibility = VISIBLE
                mBinding.tvAccount.text = OtpHelper.getMaskedPhone()
                if (mViewModel.isHasVoice()) {
                    mBinding.tvVoiceCall.visibility = VISIBLE
                    mBinding.tvVoiceCall.text = getString(R.string.voice_call)
                } else {
                    mBinding.tvVoiceCall.visibility = GONE
                }
                mBinding.tvResend.visibility = VISIBLE
                mBinding.tvNotReceiveTips.visibility = VISIBLE
                mBinding.tvPaste.visibility = VISIBLE
            }

            OTPVerifyType.VOICE -> {
                mBinding.tvTitleName.text = getString(R.string.phone_verification)
                mBinding.tvTopTips.text = getString(R.string.enter_verification_code)
                mBinding.tvSendToKey.visibility = VISIBLE
                mBinding.tvSendToKey.text = getString(R.string.code_will_be_sent_to)
                mBinding.tvAccount.visibility = VISIBLE
                mBinding.tvAccount.text = OtpHelper.getMaskedPhone()
                if (mViewModel.isHasPhone()) {
                    mBinding.tvVoiceCall.visibility = VISIBLE
                    mBinding.tvVoiceCall.text = getString(R.string.message)
                } else {
                    mBinding.tvVoiceCall.visibility = GONE
                }
                mBinding.tvResend.visibility = VISIBLE
                mBinding.tvNotReceiveTips.visibility = VISIBLE
                mBinding.tvPaste.visibility = GONE
            }

            OTPVerifyType.EMAIL -> {
                mBinding.tvTitleName.text = getString(R.string.email_verification)
                mBinding.tvTopTips.text = getString(R.string.enter_verification_code)
                mBinding.tvSendToKey.visibility = VISIBLE
                mBinding.tvSendToKey.text = getString(R.string.code_will_be_sent_to)
                mBinding.tvAccount.visibility = VISIBLE
                mBinding.tvAccount.text = OtpHelper.getMaskedEmail()
                mBinding.tvVoiceCall.visibility = GONE
                mBinding.tvResend.visibility = VISIBLE
                mBinding.tvNotReceiveTips.visibility = VISIBLE
                mBinding.tvPaste.visibility = VISIBLE
            }

            OTPVerifyType.WHATSAPP -> {
                mBinding.tvTitleName.text = "WhatsApp ${getString(R.string.verification)}"
                mBinding.tvTopTips.text = getString(R.string.enter_verification_code)
                mBinding.tvSendToKey.visibility = VISIBLE
                mBinding.tvSendToKey.text = getString(R.string.code_will_be_sent_to)
                mBinding.tvAccount.visibility = VISIBLE
                mBinding.tvAccount.text = OtpHelper.getMaskedPhone()
                mBinding.tvVoiceCall.visibility = GONE
                mBinding.tvResend.visibility = VISIBLE
                mBinding.tvNotReceiveTips.visibility = VISIBLE
                mBinding.tvPaste.visibility = VISIBLE
            }

            OTPVerifyType.ZALO -> {
                mBinding.tvTitleName.text = "Zalo ${getString(R.string.verification)}"
                mBinding.tvTopTips.text = getString(R.string.enter_verification_code)
                mBinding.tvSendToKey.visibility = VISIBLE
                mBinding.tvSendToKey.text = getString(R.string.code_will_be_sent_to)
                mBinding.tvAccount.visibility = VISIBLE
                mBinding.tvAccount.text = OtpHelper.getMaskedPhone()
                mBinding.tvVoiceCall.visibility = GONE
                mBinding.tvResend.visibility = VISIBLE
                mBinding.tvNotReceiveTips.visibility = VISIBLE
                mBinding.tvPaste.visibility = VISIBLE
            }

            OTPVerifyType.GOOGLE -> {
                mBinding.tvTitleName.text = with(OtpHelper) { getGoogleTitle() }
                mBinding.tvTopTips.text = getString(R.string.authenticator_app_verification_seconds)
                mBinding.tvSendToKey.visibility = GONE
                mBinding.tvAccount.visibility = GONE
                mBinding.tvVoiceCall.visibility = GONE
                mBinding.tvResend.visibility = GONE
                mBinding.tvNotReceiveTips.visibility = GONE
                mBinding.tvPaste.visibility = VISIBLE
            }

            else -> {
            }
        }
    }

    private fun showCaptcha() {
        // A new captcha is built on each request, and its callback result is passed to
        // sendCode(it) so that the send is tried again with that result.
        captcha = CaptchaManager.initCaptchaWithCallback(this) {
            mViewModel.sendCode(it)
        }
        captcha?.validate()
    }


}
