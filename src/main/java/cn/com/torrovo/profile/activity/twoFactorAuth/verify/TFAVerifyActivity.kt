/*
 * Runs a two-factor code entry step for the login, fb_login, fb_bind and withdrawals flows, chosen
 * by the "from_type" extra. start() packs that type and the VerifyParams into the intent, and
 * initParams copies the params into the view model. Confirming the entered code calls the view
 * model method that matches the flow. Answers come back through three LiveData observers: a login
 * answer either saves the session and opens AccountManagerActivity or asks for a captcha, an SMS
 * answer opens VerificationActivityMain, and a 2FA answer posts the code on EventBus. Leaving the
 * screen posts "tfa_verify_back".
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.mvvm.BaseMvvmActivity
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.popup.BottomSelectPopup
import cn.com.torrovo.common.view.system.LinkSpanTextView
import cn.com.torrovo.data.StringBean
import cn.com.torrovo.data.account.LoginBean
import cn.com.torrovo.data.account.TelSmsBeanData
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.VerificationActivityMain
import cn.com.torrovo.profile.activity.twoFactorAuth.config.TFAResetActivity
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.delay
import unnamed.ActivityTfaVerifyBinding
import unnamed.AnalyticsHelper
import unnamed.CaptchaManager
import unnamed.FontUtils
import unnamed.LoginEmailEvent
import unnamed.LoginEventBus
import unnamed.LoginTelEvent
import unnamed.OptionAdapter
import unnamed.OptionItem
import unnamed.PushManager
import org.greenrobot.eventbus.EventBus
import unnamed.SharedPreferencesHelper
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.VerifyParams

import cn.com.torrovo.common.storage.SpManager
import unnamed.ToastUtils
class TFAVerifyActivity : BaseMvvmActivity<ActivityTfaVerifyBinding, TFAVerifyViewModel>() {

    /**
     * initViewModel hands this instance to the base class.
     */
    private val viewModel by viewModels<TFAVerifyViewModel>()

    /**
     * Read lazily from the intent; it is null when the extra is absent, and then a confirmed code
     * triggers no request and the switch label shows the reset text.
     */
    private val fromType: String? by lazy {
        intent.getStringExtra("from_type")
    }

    /**
     * The SMS item is created with true and the reset item with false. onSendOptionClicked matches
     * items by their text, so its WhatsApp branch runs only if an item with that text is in this
     * list.
     */
    private val sendOptions: OptionAdapter by lazy {
        OptionAdapter(
            mutableListOf<OptionItem>().apply {
                add(OptionItem(getString(R.string.send_otp_via_sms), true))
                add(OptionItem(getString(R.string.reset_two_factor_authentication), false))
            }
        )
    }

    /**
     * Built on first use, which happens only in onSendOptionClicked or in the login and fb_login
     * branch of onAuthSwitchClicked.
     */
    private val selectPopup: BottomSelectPopup? by lazy {
        BottomSelectPopup.create(
            this,
            getString(R.string.switch_authentication_method),
            sendOptions
        )
    }

    /**
     * Replaced with a new instance each time validateCaptcha runs.
     */
    private var captcha: Captcha? = null

    companion object {
        fun start(
            context: Context,
            fromType: String,
            params: VerifyParams? = null
        ) {
            val intent = Intent(context, TFAVerifyActivity::class.java)
            // The keys "from_type" and "data" must match the reads in fromType and initParams.
            intent.putExtra("from_type", fromType)
            intent.putExtra("data", params)
            context.startActivity(intent)
        }
    }



    override fun initViewModel(): TFAVerifyViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tfa_verify
    }

    /**
     * This event is posted before the default back handling runs, unless an enabled back callback
     * (the one registered in initViews) posts it there.
     */
    override fun onBackPressed() {
        // While the callback from initViews is enabled, super.onBackPressed() routes to it and
        // that callback posts the event, so the event is posted once either way.
        if (!onBackPressedDispatcher.hasEnabledCallbacks()) {
            EventBus.getDefault().post(DataEvent("tfa_verify_back"))
        }
        super.onBackPressed()
    }

    override fun bindObservers() {
        super.bindObservers()
        sendOptions.setOnItemClickListener { _, _, position ->
            this@TFAVerifyActivity.onSendOptionClicked(position)
        }
        mViewModel.verifyResultLiveData.observe(this) { bean ->
            this@TFAVerifyActivity.onLoginResult(bean)
        }
        viewModel.getSmsResultLiveData.observe(this) { data ->
            this@TFAVerifyActivity.onSmsResult(data)
        }
        viewModel.verify2FAResultLiveData.observe(this) { bean ->
            this@TFAVerifyActivity.onVerify2FAResult(bean)
        }
    }

    override fun initParams() {
        super.initParams()
        // as? turns a missing extra or one of another type into null, and the later reads of
        // paramLiveData.value then pass or check null.
        mViewModel.paramLiveData.value = intent.getSerializableExtra("data") as? VerifyParams
    }

    override fun initViews() {
        super.initViews()
        binding.w.setOnNavBackListener {
            onNavBackClicked()
        }
        // Enabled from creation and tied to this activity's lifecycle, so the system back press
        // posts the back event and finishes here instead of going through the default handling.
        onBackPressedDispatcher.addCallback(
            this@TFAVerifyActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    EventBus.getDefault().post(DataEvent("tfa_verify_back"))
                    this@TFAVerifyActivity.finish()
                }
            }
        )

        // The same split of flows is used again in onAuthSwitchClicked, so the label always
        // matches what a click does.
        when (fromType) {
            "login",
            "fb_login" -> binding.v.d.text = getString(R.string.switch_authentication_method)
            else -> binding.v.d.text = getString(R.string.reset_two_factor_authentication)
        }
        binding.w.setOnHelpListener {
            onHelpClicked()
        }
        // Must run after the when above, because it takes the text that the when set.
        LinkSpanTextView.setup(binding.v.d, binding.v.d.text.toString())
        binding.v.d.typeface = FontUtils.getFont(this@TFAVerifyActivity, R.font.gilroy_regular)
        binding.v.d.setOnClickListener { view ->
            this@TFAVerifyActivity.onAuthSwitchClicked(view)
        }
        binding.v.b.setPasswordListener(object : PasswordView.Listener {
            override fun onTextChanged(password: String?) {
            }

            override fun onPasswordComplete(password: String?, isComplete: Boolean) {
            }

            override fun onPasswordConfirm() {
                // fb_login and fb_bind pass an empty string as the second argument, and any other
                // fromType value sends nothing.
                when(fromType) {
                    "login" -> mViewModel.loginNew(binding.v.b.password)
                    "fb_login" -> mViewModel.thirdLogin(binding.v.b.password, "")
                    "fb_bind" -> mViewModel.thirdBind(binding.v.b.password, "")
                    "withdrawals" -> mViewModel.twoFactorValidateCode(binding.v.b.password)
                }
            }
        })
        // Waits 500 ms and then clears the entered code; launchWhenCreated suspends the block
        // while the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated {
            delay(500)
            binding.v.b.clearPassword()
        }
    }

    private fun onLoginResult(bean: LoginBean?) {
        if (bean == null) {
            return
        }
        // Both codes count as a successful login; in saveLoginInfo, V10017 sets loginType to 1 and
        // V10016 sets it to 0.
        when (bean.resultCode) {
            "V10016", "V10017" -> {
                // A missing regulator value is stored as "0".
                val superviseNum = bean.data?.obj?.regulator ?: "0"
                SpManager.put("supervise_num", superviseNum)
                // Fills the session before the push token and the next screen read it.
                saveLoginInfo(bean)
                val token = SharedPreferencesHelper.get("token_fcm")
                PushManager.setToken(token)
                val bundle = Bundle()
                bundle.putInt("is_from", 1)
                openActivity(AccountManagerActivity::class.java, bundle)
                finish()
            }

            "V10060" -> {
                // 需要人机验证
                validateCaptcha()
            }

            else -> {
                bean.msgInfo?.let {
                    ToastUtils.show(it)
                }
            }
        }
    }

    private fun validateCaptcha() {
        initCaptcha()
        captcha?.validate()
    }

    private fun initCaptcha() {
        captcha = CaptchaManager.create(
            context = this,
            listener = object : CaptchaListener {
                override fun onReady() {

                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    // An empty token means no usable result, so no SMS is requested.
                    if (validate.isEmpty()) return
                    // The captcha token goes with the SMS request, which comes back through
                    // onSmsResult.
                    viewModel.getTelSms(validate)
                }

                override fun onError(code: Int, message: String) {

                }

                override fun onClose(closeType: Captcha.CloseType) {
                    if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        Handler(Looper.getMainLooper()).post(Runnable {
                        })
                    }
                }
            }
        )
    }

    private fun onSmsResult(data: TelSmsBeanData?) {
        if (data == null) {
            return
        }
        // V50005 shows a dialog, V00000 moves on to code entry, V10060 needs a captcha, and any
        // other code only shows a toast.
        when (data.resultCode) {
            "V50005" -> {
                GenericDialog.Builder()
                    .setContent(data.msgInfo)
                    .setCancelable(true)
                    .setPositiveText(this@TFAVerifyActivity.getString(R.string.ok))
                    .show(this@TFAVerifyActivity)
            }

            "V00000" -> {
                data.msgInfo?.let {
                    ToastUtils.show(it)
                }
                // Only "1" picks channel "1"; any other value, null included, starts the screen
                // with "2".
                if (mViewModel.smsSendType == "1") {
                    VerificationActivityMain.start(
                        this@TFAVerifyActivity,
                        "type_login",
                        "1",
                        mViewModel.paramLiveData.value
                    )
                } else {
                    VerificationActivityMain.start(
                        this@TFAVerifyActivity,
                        "type_login",
                        "2",
                        mViewModel.paramLiveData.value
                    )
                }
            }

            "V10060" -> {
                // 需要人机验证
                val smsCodeId = data.data?.obj?.smsCodeId ?: ""

                // Stored before the captcha starts, and set to an empty string when the response
                // carries no id.
                SpManager.put("smsCodeId", smsCodeId)
                validateCaptcha()
            }

            else -> {
                data.msgInfo?.let {
                    ToastUtils.show(it)
                }
            }
        }
    }

    private fun onVerify2FAResult(bean: StringBean?) {
        if (bean == null) {
            return
        }
        // The entered code goes with the success event, so whoever receives it gets the verified
        // code.
        if (bean.resultCode == "V00000") {
            EventBus.getDefault().post(DataEvent(
                "tfa_verify_success",
                binding.v.b.password
            ))
            finish()
        } else {
            bean.msgInfo?.let {
                ToastUtils.show(it)
            }
        }
    }

    private fun onSendOptionClicked(position: Int) {
        // getOrNull turns an out-of-range position into null, which matches no branch, but the
        // popup is still dismissed.
        val option = sendOptions.data.getOrNull(position)
        // Each branch compares against a string resource looked up at click time, so the match
        // follows the current locale of the item texts.
        when (option?.text) {
            getString(R.string.send_otp_via_whatsapp) -> {
                mViewModel.smsSendType = "2"
                mViewModel.getTelSms()
            }
            getString(R.string.send_otp_via_sms) -> {
                mViewModel.smsSendType = "1"
                mViewModel.getTelSms()
            }
            getString(R.string.reset_two_factor_authentication) -> {
                TFAResetActivity.start(this@TFAVerifyActivity, mViewModel.paramLiveData.value)
            }
        }
        selectPopup?.dismiss()
    }

    /**
     * 标题栏 - 点击返回按钮
     */
    private fun onNavBackClicked() {
        onBackPressed()
    }

    /**
     * 标题栏 - 点击Help按钮
     */
    private fun onHelpClicked() {
        openActivity(HelpCenterActivity::class.java)
    }

    /**
     * 选择Send OTP的发送渠道 或者 重置双重验证
     */
    private fun onAuthSwitchClicked(view: View?) {
        // Only login and fb_login offer the channel popup; every other flow, null included, goes
        // straight to the reset screen.
        when (fromType) {
            "login",
            "fb_login" -> selectPopup?.show()
            else -> TFAResetActivity.start(this@TFAVerifyActivity, mViewModel.paramLiveData.value)
        }
        // Reports the click to the Sensors analytics auto-tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun saveLoginInfo(result: LoginBean) {
        val userTel = result.data?.obj?.userTel
        val countryNum = result.data?.obj?.code
        val countryCode = result.data?.obj?.countryCode
        val email = result.data?.obj?.email
        UserSession.setUserTel(userTel)
        UserSession.setCountryCode(countryCode)
        UserSession.setCountryNum(countryNum)
        UserSession.setUserId(result.data?.obj?.userId)
        UserSession.loginType =
            if (result.resultCode == "V10017") 1 else 0
        UserSession.setToken(result.data?.obj?.token)
        // A null or empty value falls back to "2": for example, "" gives "2" and "1" stays "1".
        UserSession.fastCloseState =
            if (TextUtils.isEmpty(result.data?.obj?.fastCloseState)) "2" else result.data?.obj?.fastCloseState
        // Same rule as fastCloseState: null or empty becomes "2".
        UserSession.fastCloseCopyOrder =
            if (!TextUtils.isEmpty(result.data?.obj?.fastCloseCopyOrder)) {
                result.data?.obj?.fastCloseCopyOrder
            } else {
                "2"
            }
        UserSession.setEmail(email)
        UserSession.setUserNick(result.data?.obj?.userNick)
        UserSession.setPic(result.data?.obj?.pic)
        val params = mViewModel.paramLiveData.value
        // Copied from the VerifyParams passed to start(), or null when none were passed.
        UserSession.verifyKey = params?.secret
        // The two strings are joined with no separator, so countryNum "1" and userTel "5550100"
        // give the id "15550100".
        AnalyticsHelper.getInstance().setUserId(countryNum + userTel);
        // source 为 0 时按手机号登录处理，否则按邮箱登录处理
        if (params?.source == 0) {
            val event = LoginTelEvent()
            event.tel = userTel
            LoginEventBus.getDefault().postTelLogin(event)
            // Only phone logins store these three values.
            SpManager.put("user_tel", userTel)
            SpManager.put("country_code", countryCode)
            SpManager.put("country_num", countryNum)
        } else {
            val event = LoginEmailEvent()
            event.email = email
            LoginEventBus.getDefault().postEmailLogin(event)
        }
        PushManager.refresh()
        // Posts a plain string on EventBus rather than a DataEvent, so only subscribers that take
        // String receive it.
        if (params?.action == 1) {
            EventBus.getDefault().post("refresh_personal_info_data")
        }
    }

}
