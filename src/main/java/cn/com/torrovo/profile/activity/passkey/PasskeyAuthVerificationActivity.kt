/*
 * Guides the user through one verification step, by passkey, authenticator code or emailed code,
 * and then opens PasskeyCreatingActivity. The passkey check object read from the intent in
 * initParam decides in initView which of two ViewStub layouts is shown first. Both layouts share
 * one switch-method dialog whose options depend on the current verificationType. Codes typed into
 * the PasswordView go to submitVerificationCode, which picks the view-model call by
 * verificationType, and results come back through the LiveData observers set in createObserver.
 * Email sends are gated by resendCountdown, which holds -1 while idle and counts 59 down to 0
 * while a 60-second resend timer ticks on the resend view.
 */
package cn.com.torrovo.profile.activity.passkey

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.common.view.system.set
import cn.com.torrovo.data.account.CheckPassKeyAnd2fa
import cn.com.torrovo.data.account.VerificationResult
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.profile.activity.passkey.viewmodel.PasskeyAuthVerificationViewModel
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAChangingPromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAResetActivity
import cn.com.torrovo.ui.card.otp.data.SwitchMethodBean
import cn.com.torrovo.widget.dialog.BottomInfoWithIconListDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AuthenticatorBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.ContextColorUtils
import unnamed.CountdownFormatter
import unnamed.OtpHelper
import unnamed.PasskeyAuthVerificationBinding
import unnamed.PasskeyBinding
import unnamed.PasskeyManager
import unnamed.SwitchMethodAdapter
import unnamed.ToastUtils
import unnamed.setDebouncedClick

class PasskeyAuthVerificationActivity :
    BaseMvvmActivity<PasskeyAuthVerificationBinding, PasskeyAuthVerificationViewModel>() {
    
    /**
     * Seconds left before another email code may be requested. -1 means no timer is running, and
     * every send request and timer start checks for that value.
     */
    private var resendCountdown = -1
    
    //验证view  authenticator / passkey
    private var authenticatorView: View? = null
    /**
     * Root views of the two ViewStubs, null until first shown. A non-null value marks the stub as
     * already inflated, and a ViewStub can be inflated only once.
     */
    private var passkeyView: View? = null
    /**
     * Bound to the inflated stub roots. Until then the null-safe calls made through these bindings
     * do nothing.
     */
    private var authenticatorBinding: AuthenticatorBinding? = null
    private var passkeyBinding: PasskeyBinding? = null

    /**
     * Holds the switch dialog's current list and is replaced on each showSwitchMethodDialog call.
     * onSwitchMethodItemClick looks up the clicked item in it by position.
     */
    private var switchMethodAdapter: SwitchMethodAdapter? = null
    
    /**
     * Values taken by verificationType, which submitVerificationCode and showSwitchMethodDialog
     * branch on.
     */
    companion object {
        // 邮件验证码验证
        const val EMAIL_VERIFICATION = 0
        
        // 双重认证验证
        const val AUTHENTICATOR_VERIFICATION = 1
        
        // PassKey验证
        const val PASSKEY_VERIFICATION = 2
    }

    /**
     * Set in initParam from the intent extras. It stays null if the extra is missing or of another
     * type; initView then shows the authenticator layout and verifyPasskey does nothing.
     */
    private var passKeyCheck: CheckPassKeyAnd2fa.Obj? = null
    private var verificationType = AUTHENTICATOR_VERIFICATION // 用于区分输入验证码的类型，默认为双重认证验证

    /**
     * Built once on first use and reused; each showing swaps in a fresh adapter.
     */
    private val switchMethodDialog:BottomListDialog by lazy {
        BottomListDialog.BottomListDialogBuilder(this).apply {
            setTitle(getString(R.string.switch_authentication_method))

        }.build()
    }

    /**
     * The same Runnable instance is posted each time, so removeCallbacks in updateCountdown and
     * onDestroy can cancel the pending tick.
     */
    private val countdownRunnable:Runnable by lazy {
        Runnable {
            updateCountdown()
        }
    }

    private val passKeyHelper:PasskeyManager by lazy {
        PasskeyManager(this)
    }

    private val themeTextColor:Int by lazy {
        ContextColorUtils.getAttrColor(this,R.attr.color_c1e1e1e_cebffffff)
    }

    private val warningColor:Int by lazy {
        getColor(R.color.ce35728)
    }

    /**
     * Formats the countdown label and is given warningColor when it is constructed.
     */
    private val countdownSpanHelper:CountdownFormatter by lazy {
        CountdownFormatter(warningColor)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        mBinding.titleBar.setTitleText(getString(R.string.authenticator_verification))
            .setEndIconDrawable(getDrawable(ContextColorUtils.getAttrResId(this, R.attr.icon1Cs)))
            .setEndIconClickListener {
                openHelpCenter()
            }

        // The passkey layout is chosen only when passKeyStatus is exactly true; a null check
        // object or a false status falls back to the authenticator layout.
        showPasskeyOrAuthenticator(passKeyCheck?.passKeyStatus == true)

    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // The safe cast yields null instead of throwing when the extra is absent or not of this
        // type.
        passKeyCheck = intent.extras?.getSerializable("param_passkey_check") as? CheckPassKeyAnd2fa.Obj

    }

    private fun openHelpCenter() {
        openActivity(HelpCenterActivity::class.java)
    }


    override fun initListener() {
        super.initListener()

        // Takes effect only if the authenticator layout is already inflated;
        // showAuthenticatorLayout sets the same listener itself when it inflates the stub.
        authenticatorBinding?.notReceiveView?.setOnClickListener {
            showNotReceiveCodeDialog()
        }

    }

    override fun createObserver() {
        super.createObserver()
        // The handlers below act on each emitted result without inspecting its content.
        mViewModel.liveDataVerification.observe(this) { onPasskeyVerificationResult(it) }
        mViewModel.liveDataTwoFactorVerification.observe(this) { onTwoFactorVerificationResponse(it) }
        mViewModel.liveDataSendEmailCode.observe(this) { onSendEmailCodeResponse(it) }
    }

    /**
     * Runs for every emitted send response. It starts the 60-second timer, which does nothing if a
     * timer is already running, and brings the keyboard back up.
     */
    private fun onSendEmailCodeResponse(response: ApiResponse<Any>) {
        startResendCountdown()
        showKeyboardDelayed()
    }

    /**
     * A two-factor code result and a passkey result both lead to the same next screen.
     */
    private fun onTwoFactorVerificationResponse(response: ApiResponse<Any>) {
        openActivity(PasskeyCreatingActivity::class.java)

    }
    
    private fun onPasskeyVerificationResult(response: VerificationResult) {
        openActivity(PasskeyCreatingActivity::class.java)
    }


    fun showPasskeyOrAuthenticator(hasPassKey: Boolean){
        if (hasPassKey) {
            showPasskeyLayout()
        } else {
            showAuthenticatorLayout()
        }
    }

    fun verifyPasskey() {
        // Nothing happens when the check object or its jsonData is null.
        passKeyCheck?.jsonData?.let { data->
            lifecycleScope.launch {
                // The suspend call runs in lifecycleScope, so it is cancelled with the activity. A
                // null passkey from the manager shows a toast and skips the API call.
                val passKey = passKeyHelper.getPasskey(data)
                if (passKey == null) {
                    ToastUtils.show(getString(R.string.data_exception_please_try_again_later))
                    return@launch
                }
                mViewModel.verificationPasskeyApi(passKey, passKeyCheck?.passKeyId?:"")
            }
        }
    }


    /**
     * Unlike showPasskeyLayout, this leaves verificationType unchanged, so callers that need a
     * specific input mode call showEmailCodeInput or showAuthenticatorCodeInput right after it.
     */
    fun showAuthenticatorLayout() {
        mBinding.titleBar.setTitleText(getString(R.string.authenticator_verification))
        // The first call inflates the stub and wires its listeners; later calls only make the
        // layout visible again.
        if (authenticatorView == null) {
            authenticatorView = mBinding.authenticatorStub.inflate()
            authenticatorView?.let { viewGroup ->
                authenticatorBinding = AuthenticatorBinding.bind(viewGroup)
                authenticatorBinding?.let { binding ->
                    binding.switchMethodLink.set(
                        getString(R.string.switch_authentication_method)
                    ) {
                        onSwitchMethodClick()
                    }

                    binding.passwordView.setPasswordListener(object : PasswordView.PasswordListener {
                        override fun passwordComplete() {
                            val password = binding.passwordView.getPassword()
                            // Submits as soon as every digit is entered. Which request is sent
                            // depends on verificationType at that moment.
                            submitVerificationCode(password)
                            binding.passwordView.hiddenSoftInputFromWindow()
                        }

                        override fun keyEnterPress(password: String, isComplete: Boolean) {}

                        override fun passwordChange(password: String) {}
                    })

                    binding.resendView.setDebouncedClick {
                        // Debounced, and gated by requestEmailCodeIfIdle, so a tap during a
                        // running countdown sends nothing.
                        requestEmailCodeIfIdle()
                    }

                    binding.notReceiveView.setOnClickListener {
                        showNotReceiveCodeDialog()
                    }
                }
                showKeyboardDelayed()
            }
        } else {
            authenticatorView?.visibility = View.VISIBLE
        }
        // Keeps only one of the two layouts visible at a time.
        passkeyView?.visibility = View.GONE
    }

    private fun onSwitchMethodClick() {
        showSwitchMethodDialog()
    }

    private fun showNotReceiveCodeDialog() {
        // Hides the keyboard first so it does not cover the bottom dialog.
        authenticatorBinding?.passwordView?.hiddenSoftInputFromWindow()
        BottomInfoWithIconListDialog.InfoListBuilder(this).apply {
            setTitle(getString(R.string.did_not_receive_verification_code))
            setDataList(
                arrayListOf(
                    HintLocalData(
                        getString(R.string.double_check_your_email_address),
                        getString(R.string.ensure_you_have_it_correctly),
                        ContextColorUtils.getAttrResId(this@PasskeyAuthVerificationActivity, R.attr.imgNotReceiveCodeTips3)
                    ),
                    HintLocalData(
                        getString(R.string.check_your_spam_junk_folder),
                        getString(R.string.sometimes_the_email_by_mistake),
                        ContextColorUtils.getAttrResId(this@PasskeyAuthVerificationActivity, R.attr.imgNotReceiveCodeTips4)
                    ),
                    HintLocalData(
                        getString(R.string.wait_a_few_minutes),
                        getString(R.string.delays_can_happen_occasionally),
                        ContextColorUtils.getAttrResId(this@PasskeyAuthVerificationActivity, R.attr.imgNotReceiveCodeTips2)
                    )
                )
            )
            setLinkText(getString(R.string.contact_support_for_help))
            setLinkListener{
                openActivity(HelpCenterActivity::class.java)
            }
        }.build().showDialog()
    }

    /**
     * Chooses the action by comparing the item's title with string resources, so the titles built
     * in showSwitchMethodDialog must match these exactly. For example, in authenticator mode,
     * tapping the send-OTP-via-email item switches to email input and requests a code.
     */
    private fun onSwitchMethodItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = switchMethodAdapter?.data?.getOrNull(position)
        val itemTitle = item?.title
        // 其中有passkey的时候可以点击passkey
        // 双重认证打开的时候可以打开双重认证
        if (itemTitle == getString(R.string.send_otp_via_email)) { // 1. Send OTP via email
            showAuthenticatorLayout()
            showEmailCodeInput()
        } else if (itemTitle == getString(R.string.authenticator_verification)) { // 2. Authenticator verification
            // Authenticator input opens only for a two-factor user; otherwise the dialog just
            // closes.
            if(passKeyCheck?.twoFactorUser == true){
                showAuthenticatorLayout()
                showAuthenticatorCodeInput()
            }

        } else if (itemTitle == getString(R.string.passkey_verification)) { // 3. passKey验证
            if(passKeyCheck?.passKeyStatus == true){ // 有passKey的时候才可以直接跳过去
                showPasskeyLayout()
            }
        }
        else if (itemTitle == getString(R.string.reset_two_factor_authentication)) {
            // OtpHelper asks the user through a dialog and passes the boolean choice to
            // onTwoFactorResetChoice.
            OtpHelper.launchWithDialog(this) { isPasswordOtp ->
                onTwoFactorResetChoice(isPasswordOtp)
            }
        }
        // Runs for every item, including those whose condition failed.
        switchMethodDialog.dismissDialog()
    }

    fun onTwoFactorResetChoice(isPasswordOtp: Boolean) {
        if (isPasswordOtp) {
            // Passes a fixed argument to the prompt activity; a false choice routes to the reset
            // screen instead.
            TFAChangingPromptActivity.launch(this, "8")
        } else {
            TFAResetActivity.start(this)
        }
    }

    private fun onPasskeyVerifyClick() {
        verifyPasskey()
    }

    private fun onPasskeySwitchMethodClick() {
        showSwitchMethodDialog()
    }

    fun showPasskeyLayout() {
        // Set before the layout switches, so the switch dialog then offers the email and
        // authenticator options.
        verificationType = PASSKEY_VERIFICATION
        mBinding.titleBar.setTitleText(getString(R.string.passkey_verification))
        if (passkeyView == null) {
            passkeyView = mBinding.passkeyStub.inflate()
            passkeyView?.let { rootView ->
                passkeyBinding = PasskeyBinding.bind(rootView)
                passkeyBinding?.let { binding ->
                    binding.switchMethodLink.set(
                        getString(R.string.switch_authentication_method)
                    ) {
                        onPasskeySwitchMethodClick()
                    }

                    binding.verifyButton.setDebouncedClick {
                        onPasskeyVerifyClick()
                    }
                }
            }
        } else {
            passkeyView?.visibility = View.VISIBLE
        }
        authenticatorView?.visibility = View.GONE
    }

    /**
     * Only the email and authenticator types send a request. In passkey mode a typed code is
     * ignored, because verification goes through verifyPasskey.
     */
    fun submitVerificationCode(password: String) {
        when (verificationType) {
            EMAIL_VERIFICATION -> {
                mViewModel.passKeyValidateEmailCodeApi(password)
            }

            AUTHENTICATOR_VERIFICATION -> {
                mViewModel.twoFactorValidateCodeApi(password)
            }
        }
    }


    /**
     * The resend control is hidden because authenticator codes are not sent by email. Setting
     * verificationType here routes the next complete code to twoFactorValidateCodeApi.
     */
    fun showAuthenticatorCodeInput() {
        authenticatorBinding?.resendView?.visibility = View.GONE
        verificationType = AUTHENTICATOR_VERIFICATION
        mBinding.titleBar.setTitleText(getString(R.string.authenticator_verification))
        authenticatorBinding?.apply {
            descriptionText.text = getString(R.string.authenticator_code)
            authenticatorHint.visibility = View.VISIBLE
            passwordView.clearInput()
            showKeyboardDelayed()
            // Special accounts do not see the not-received hint in authenticator mode, but
            // showEmailCodeInput shows it again for them.
            if (SpManager.isSpecialAccount()) {
                notReceiveView.visibility = View.GONE
            }
        }

    }

    fun showEmailCodeInput() {
        verificationType = EMAIL_VERIFICATION
        authenticatorBinding?.resendView?.visibility=View.VISIBLE

        //如果是倒计时结束,则显示倒计时
        if(resendCountdown == -1){
            authenticatorBinding?.resendView?.apply {
                setTextColor(ContextColorUtils.getAttrColor(this@PasskeyAuthVerificationActivity,R.attr.color_c1e1e1e_cebffffff))
                isEnabled = false
                text = getString(R.string.resend_code_in_x_seconds,"--")
            }
        }

        mBinding.titleBar.setTitleText(getString(R.string.verification))
        authenticatorBinding?.apply {
            // Shows the masked address from OtpHelper after a colon and a line break.
            descriptionText.text = getString(R.string.the_verification_code_has_been_sent_to)+":\n"+OtpHelper.getMaskedEmail()
            authenticatorHint.visibility = View.GONE
            passwordView.clearInput()
            if (SpManager.isSpecialAccount()) {
                notReceiveView.visibility = View.VISIBLE
            }
        }

        // Sends a new code only when no countdown is running, so switching modes back and forth
        // within 60 seconds reuses the code already sent.
        requestEmailCodeIfIdle()

        showKeyboardDelayed()


    }

    fun showSwitchMethodDialog() {
        authenticatorBinding?.passwordView?.hiddenSoftInputFromWindow()
        // 1. 准备数据列表
        val dataList = mutableListOf<SwitchMethodBean>()
        // Lists only the methods other than the current one. Email mode offers the authenticator;
        // authenticator mode offers email and a two-factor reset; passkey mode offers email and
        // the authenticator. The last boolean argument is true only for the email item in
        // authenticator mode.
        val adapter = when (verificationType) {
            EMAIL_VERIFICATION -> {
                dataList.add(SwitchMethodBean(getString(R.string.authenticator_verification), null, null, 0, false))
                SwitchMethodAdapter(dataList)
            }
            AUTHENTICATOR_VERIFICATION -> {
                dataList.add(SwitchMethodBean(getString(R.string.send_otp_via_email), null, null, 0, true))
                dataList.add(SwitchMethodBean(getString(R.string.reset_two_factor_authentication), null, null, 0, false))
                SwitchMethodAdapter(dataList)
            }

            else -> {//passkey的裁决
                dataList.add(SwitchMethodBean(getString(R.string.send_otp_via_email), null, null, 0, false))
                dataList.add(SwitchMethodBean(getString(R.string.authenticator_verification), null, null, 0, false))
                SwitchMethodAdapter(dataList)
            }
        }
        switchMethodAdapter = adapter
        // The listener is attached to each new adapter, because the previous one is discarded.
        switchMethodAdapter?.setOnItemClickListener { adapter, view, position ->
            onSwitchMethodItemClick(adapter, view, position)
        }
        switchMethodDialog.setAdapter(adapter)
        switchMethodDialog.showDialog()
    }

    fun showKeyboardDelayed() {
        // Waits until the activity is at least started and then another 300 ms before requesting
        // the keyboard. It only targets the authenticator's PasswordView.
        lifecycleScope.launchWhenStarted {
            delay(300)
            authenticatorBinding?.passwordView?.showSoftInput()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending tick so updateCountdown does not run after destruction.
        authenticatorBinding?.resendView?.removeCallbacks(countdownRunnable)
    }


    fun startResendCountdown() {
        // Starts only from idle, so repeated send responses do not stack extra runnables.
        if (resendCountdown == -1) {
            resendCountdown = 60
            authenticatorBinding?.resendView?.post(countdownRunnable)
        }
    }

    fun updateCountdown() {
        // Decrements before displaying. Starting at 60, the first label reads 59 and the last
        // reads 0. The tick after that, about 60 seconds from the start, reaches -1, enables the
        // control and leaves resendCountdown idle for the next send.
        resendCountdown--
        if (resendCountdown >= 0) {
            val timeText = resendCountdown.toString()
            val content  = getString(R.string.resend_code_in_x_seconds, timeText)

            // 设为主题文字颜色
            authenticatorBinding?.resendView?.setTextColor(themeTextColor)

            authenticatorBinding?.resendView?.text = countdownSpanHelper.format(content, timeText)
            authenticatorBinding?.resendView?.isEnabled = false
            // Reschedules itself one second later; the chain stops only in the else branch or in
            // onDestroy.
            authenticatorBinding?.resendView?.postDelayed(countdownRunnable, 1000)
        } else {
            authenticatorBinding?.resendView?.isEnabled = true
            authenticatorBinding?.resendView?.text = getString(R.string.resend)
            authenticatorBinding?.resendView?.setTextColor(warningColor)
            authenticatorBinding?.resendView?.removeCallbacks(countdownRunnable)
        }
    }

    /**
     * Called from the resend button and from showEmailCodeInput. This idle check is what throttles
     * email code requests.
     */
    private fun requestEmailCodeIfIdle() {
        if (resendCountdown == -1) {
            mViewModel.passKeySendEmailCodeApi()
        }
    }
}
