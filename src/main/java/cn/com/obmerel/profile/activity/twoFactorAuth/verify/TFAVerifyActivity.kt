/*
 * Screen where the user enters a two-factor code. The entered code goes to a different view-model
 * call depending on the from_type extra (login, withdrawals, third_party_login or
 * third_party_bind), and the view model's three LiveData results come back to the on...Result
 * handlers. The VerifyData extra is stored in verifyDataLiveData in initIntent and is later read
 * by the reset screen, the SMS verification screen and the login-saving step. For the two login
 * flows the switch link opens a bottom popup offering an SMS code or a reset, while other flows go
 * straight to the reset screen. A V10060 result from login or SMS sending starts a captcha, and
 * its validate token is handed back to the view model.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.PasswordView
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.system.linkify
import cn.com.obmerel.data.StringBean
import cn.com.obmerel.data.account.LoginBean
import cn.com.obmerel.data.account.TelSmsBeanData
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import cn.com.obmerel.page.user.login.VerificationActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.config.TFAResetActivity
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import unnamed.ActivityTfaVerifyBinding
import unnamed.AdapterItem
import unnamed.CaptchaManager
import unnamed.FcmTokenHelper
import unnamed.LoginEvent
import unnamed.LogoutEvent
import unnamed.AnalyticsHelper
import unnamed.OptionAdapter
import unnamed.OptionItem
import unnamed.PrefsUtils
import unnamed.SpUtils
import unnamed.TFAVerifyViewModel
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.VerifyData
import unnamed.bt6
import unnamed.ha2

/**
 * 功能描述：输入双因子验证码页面
 */
class TFAVerifyActivity : BaseMvvmActivity<ActivityTfaVerifyBinding, TFAVerifyViewModel>() {

    companion object {
        /**
         * Both extras are read back by this activity, from_type through readFromType and data in
         * initIntent; vg may be null, and then verifyDataLiveData ends up null.
         */
        fun start(context: Context, fromType: String, vg: VerifyData? = null) {
            val intent = Intent(context, TFAVerifyActivity::class.java)
            intent.putExtra("from_type", fromType)
            intent.putExtra("data", vg)
            context.startActivity(intent)
        }
    }

    /**
     * Replaced by a new instance on every validateCaptcha call, and null until the first V10060
     * result arrives.
     */
    var captcha: Captcha? = null

    /**
     * initViewModel returns this same instance, so the base class and this activity share one view
     * model.
     */
    private val viewModel3 by viewModels<TFAVerifyViewModel>()

    /**
     * from_type
     */
    private val fromTypeLazy by lazy { readFromType() }

    /**
     * 选项适配器
     */
    private val optionAdapterLazy by lazy { createOptions() }

    /**
     * 弹出选择
     */
    private val selectPopupLazy by lazy { createPopup() }

    override fun initListener() {
        super.initListener()

        optionAdapterLazy.setOnItemClickListener { adapter, view, position ->
            onOptionClicked(adapter, view, position)
        }

        // Each LiveData feeds one handler, and each handler returns early on a null value.
        viewModel3.loginLiveData.observe(this, Observer { bean ->
            onLoginResult(bean)
        })

        viewModel3.telSmsLiveData.observe(this, Observer { data ->
            onTelSmsResult(data)
        })

        viewModel3.tfaVerifyLiveData.observe(this, Observer { bean ->
            onTfaVerifyResult(bean)
        })

    }

    override fun initIntent() {
        super.initIntent()

        // as? yields null when the extra is missing or of another type, so every later reader of
        // verifyDataLiveData must accept a null VerifyData.
        viewModel3.verifyDataLiveData.value = intent.getSerializableExtra("data") as? VerifyData
    }

    override fun initParams() {
        super.initParams()

        binding.layoutTitle.ivLeft.setOnClickListener(::onNavBackClick)

        // This callback stays enabled, so a system back press sends the tfa_verify_back DataEvent
        // to ha2.c().l and finishes; onBackPressed below depends on this callback being
        // registered.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                //发送 tfa_verify_back 消息
                ha2.c().l(DataEvent("tfa_verify_back"))
                finish()
            }
        })

        binding.layoutTitle.tvTitle.text = getString(R.string.authenticator_verification)

        binding.layoutTitle.ivRight.isVisible = true
        // Only the two login flows can switch to an SMS code, so only they get the switch label;
        // withdrawals, binding or a missing from_type get the reset label.
        if(fromTypeLazy == "login" || fromTypeLazy == "third_party_login"){
            binding.layoutVerify.tvSwitchMethod.text = getString(R.string.switch_authentication_method)
        }else{
            binding.layoutVerify.tvSwitchMethod.text = getString(R.string.reset_two_factor_authentication)
        }

        binding.layoutTitle.ivRight.setOnClickListener(::onServiceClick)

        // linkify reads the label's current text, so it must run after the text is chosen above.
        binding.layoutVerify.tvSwitchMethod.linkify(binding.layoutVerify.tvSwitchMethod.text.toString())
        binding.layoutVerify.tvSwitchMethod.typeface = bt6.g(this, R.font.centurygothic_regular)

        binding.layoutVerify.tvSwitchMethod.setOnClickListener(::onResetClick)

        binding.layoutVerify.passwordView.setPasswordListener(object : PasswordView.PasswordListener {
            override fun onPasswordInput(str: String?, isNumeric: Boolean) {
            }

            override fun onPasswordComplete() {
                // The code is submitted as soon as the last digit is entered; a from_type outside
                // these four, including null, submits nothing.
                when (fromTypeLazy) {
                    "login" -> {
                        viewModel3.tfaLogin(binding.layoutVerify.passwordView.password)
                    }

                    "withdrawals" -> {
                        viewModel3.tfaWithdrawVerify(binding.layoutVerify.passwordView.password)
                    }

                    "third_party_login" -> {
                        viewModel3.tfaThirdPartyLogin(binding.layoutVerify.passwordView.password, "")
                    }

                    "third_party_bind" -> {
                        viewModel3.tfaThirdPartyBind(binding.layoutVerify.passwordView.password, "")
                    }

                }
            }

            override fun onSendCodeFailed(message: String?) {
            }
        })
    }

    /**
     * Runs when a login or SMS request answers V10060; the token reaches viewModel3.verifyCaptcha
     * through the listener set in initCaptcha.
     */
    fun validateCaptcha() {
        initCaptcha()
        captcha?.validate()
    }

    /**
     * 读取intent from Type
     */
    private fun readFromType(): String? {
        // Null when the extra is absent, and read only once, through fromTypeLazy.
        return intent.getStringExtra("from_type")
    }

    /**
     * 创建弹出
     */
    private fun createPopup(): BottomSelectPopup? {
        // build returns a nullable popup, so every caller uses ?. on it.
        return BottomSelectPopup.build(this, getString(R.string.switch_authentication_method), optionAdapterLazy)
    }

    /**
     * 选项
     */
    private fun createOptions(): OptionAdapter {
        // SMS is listed first and marked true, and the reset entry is marked false.
        val list = ArrayList<OptionItem>()
        list.add(OptionItem(getString(R.string.send_otp_via_sms), true))
        list.add(OptionItem(getString(R.string.reset_two_factor_authentication), false))
        return OptionAdapter(list)
    }

    /**
     * 选中选项
     */
    private fun onOptionClicked(adapter: AdapterItem, view: View, position: Int) {
        // Items are matched by localized title, so a title must equal one of these string
        // resources. An out-of-range position gives null and no branch runs, but the popup is
        // still dismissed.
        val item = optionAdapterLazy.data.getOrNull(position)
        when(item?.title){

            getString(R.string.send_otp_via_whatsapp) -> {
                // smsSendType is kept in the view model so that onTelSmsResult can pass the
                // matching type on to VerificationActivity.
                viewModel3.smsSendType = "2"
                viewModel3.sendSmsCode()
            }

            getString(R.string.send_otp_via_sms) -> {
                viewModel3.smsSendType = "1"
                viewModel3.sendSmsCode()
            }

            getString(R.string.reset_two_factor_authentication) -> {
                TFAResetActivity.start(this, viewModel3.verifyDataLiveData.value)
            }
        }

        selectPopupLazy?.dismiss()
    }

    /**
     * 点击 nav back
     */
    private fun onNavBackClick(view: View?) {
        // Routing through onBackPressed makes the title back arrow behave like the system back.
        onBackPressed()
    }

    /**
     * click on service
     */
    private fun onServiceClick(view: View?) {
        openActivity(CustomServiceActivity::class.java)
    }


    /**
     * on reset click
     */
    private fun onResetClick(view: View?) {
        // Uses the same login check as the label in initParams, so the popup only appears when the
        // label offers a switch.
        if(fromTypeLazy == "login" || fromTypeLazy == "third_party_login"){
            selectPopupLazy?.show()
        }else{
            TFAResetActivity.start(this, viewModel3.verifyDataLiveData.value)
        }
    }



    /**
     * 接收登录结果
     */
    private fun onLoginResult(bean: LoginBean?) {
        if (bean == null) {
            return
        }

        val resultCode = bean.resultCode
        // V10060 asks for a captcha. V10016 and V10017 both count as success and differ only in
        // the user type that saveLoginInfo stores. Any other code shows msgInfo when present.
        if ("V10060" == resultCode) {
            // to verify captcha
            validateCaptcha()
        } else if ("V10016" == resultCode || "V10017" == resultCode) {
            //登录成功
            val regulator = bean.data?.obj?.regulator ?: "0"
            // A missing regulator is stored as "0".
            SpUtils.putString("supervise_num", regulator)
            saveLoginInfo(bean)

            val s = SpUtils.getString("token_fcm")
            FcmTokenHelper.uploadToken(s)

            val bundle = Bundle()
            // AccountManagerActivity gets is_from = 1, and this page finishes so that back does
            // not return to code entry.
            bundle.putInt("is_from", 1)
            openActivityWithBundle(AccountManagerActivity::class.java, bundle)
            finish()
        } else {
            bean.msgInfo?.let {
                ToastUtils.show(it)
            }
        }

    }

    /**
     * 接收 telSms 结果
     */
    private fun onTelSmsResult(data: TelSmsBeanData?) {
        if (data == null) {
            return
        }

        when (data.resultCode) {
            "V00000" -> {
                data.msgInfo?.let{ ToastUtils.show(it) }
                // Any smsSendType other than "1" is passed on as "2".
                if (viewModel3.smsSendType == "1") {
                    VerificationActivity.start(this, "type_login", "1", viewModel3.verifyDataLiveData.value)
                } else {
                    VerificationActivity.start(this, "type_login", "2", viewModel3.verifyDataLiveData.value)
                }
            }

            "V10060" -> {
                // The smsCodeId is stored before the captcha starts; a missing id is stored as an
                // empty string.
                val id: String = data.data?.obj?.smsCodeId ?: ""
                PrefsUtils.putString("smsCodeId", id)
                validateCaptcha()
            }

            "V50005" -> {
                // V50005 shows msgInfo in a one-button dialog instead of a toast.
                GenericDialog.Builder()
                    .setDetail(data.msgInfo)
                    .setButtonOnly(true)
                    .setButtonText(getString(R.string.ok))
                    .show(this)
            }

            else -> {
                data.msgInfo?.let { ToastUtils.show(it) }
            }
        }

    }

    /**
     * 按返回键
     */
    override fun onBackPressed() {
        //发送 tfa_verify_back 消息
        if (!onBackPressedDispatcher.hasEnabledCallbacks()) {
            // The callback from initParams is always enabled, so this branch is skipped and
            // super.onBackPressed dispatches to that callback, which sends the event. The check
            // keeps the event from being sent twice.
            ha2.c().l(DataEvent("tfa_verify_back"))
        }
        super.onBackPressed()
    }

    /**
     * 接收双因子验证结果
     */
    private fun onTfaVerifyResult(bean: StringBean?) {
        if (bean == null) {
            return
        }

        // Only V00000 counts as success. The entered code travels with the tfa_verify_success
        // DataEvent before the page closes; any other code shows msgInfo when present.
        if (bean.resultCode == "V00000") {
            //发送成功消息
            ha2.c().l(DataEvent("tfa_verify_success", binding.layoutVerify.passwordView.password))
            finish()
        } else {
            bean.msgInfo?.let {
                ToastUtils.show(it)
            }
        }
    }

    /**
     * 保存登录信息
     */
    private fun saveLoginInfo(bean: LoginBean) {
        // Fills the current stored user record and writes it back with update, not insert.
        val userInfo = UserManager.getInstance().getUserInfo()

        userInfo.setUserTel(bean.data?.obj?.userTel)
        userInfo.setCountryCode(bean.data?.obj?.countryCode)
        userInfo.setCountryNum(bean.data?.obj?.code)
        userInfo.setUserId(bean.data?.obj?.userId)

        val resultCode = bean.resultCode
        var isLogin = 0
        // Example: V10017 stores user type 1, and V10016 stores 0.
        if ("V10017" == resultCode) {
            isLogin = 1
        }
        userInfo.setUserType(isLogin)

        userInfo.setToken(bean.data?.obj?.token)
        var fastCloseState = bean.data?.obj?.fastCloseState
        // A null or empty fastCloseState is saved as "2".
        if (TextUtils.isEmpty(fastCloseState)) {
            fastCloseState = "2"
        }
        userInfo.setFastCloseState(fastCloseState)
        userInfo.setEmail(bean.data?.obj?.email)

        userInfo.setUserNick(bean.data?.obj?.userNick)
        userInfo.setPic(bean.data?.obj?.pic)
        // The account name comes from the VerifyData extra and is null when no extra was given.
        userInfo.setUserAccount(viewModel3.verifyDataLiveData.value?.userAccount)
        val userInfoDao = UserManager.getInstance().getDaoSession().getUserInfoDao()
        userInfoDao.update(userInfo)
        // The tracker user id is the country number joined directly to the phone number, with no
        // separator.
        AnalyticsHelper.getInstance().getTracker().setUserId(userInfo.getCountryNum() + userInfo.getUserTel())
        // loginType 0 saves a LoginEvent with the phone and stores phone and country prefs. Any
        // other value, including a null VerifyData, saves a LogoutEvent with the email.
        if (viewModel3.verifyDataLiveData.value?.loginType == 0) {
            val loginEvent = LoginEvent()
            loginEvent.setUserTel(userInfo.getUserTel())
            UserManager.getInstance().saveLoginEvent(loginEvent)
            PrefsUtils.putString("user_tel", userInfo.getUserTel())
            PrefsUtils.putString("country_code", userInfo.getCountryCode())
            PrefsUtils.putString("country_num", userInfo.getCountryNum())
        } else {
            val logoutEvent = LogoutEvent()
            logoutEvent.setEmail(userInfo.getEmail())
            UserManager.getInstance().saveLogoutEvent(logoutEvent)
        }
        // Only pageSource 1 passes refresh_personal_info_data to ha2.c().l.
        if (viewModel3.verifyDataLiveData.value?.pageSource == 1) {
            ha2.c().l("refresh_personal_info_data")
        }
    }

    private fun initCaptcha() {
        captcha = CaptchaManager.createCaptcha(this, object : CaptchaListener {
            override fun onClose(closeType: Captcha.CloseType) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    // Verify that the dynamic token is successfully obtained
                    Handler(Looper.getMainLooper()).post { }
                }
            }

            // Only the validate token is forwarded; result and msg are not used.
            override fun onValidate(result: String, validate: String, msg: String) {
                // Verify that the dynamic token obtained is valid
                viewModel3.verifyCaptcha(validate)
            }

            override fun onError(i: Int, msg: String) {

            }

            override fun onReady() {

            }
        })
    }


    /**
     * Hands the base class the same viewModels instance that this activity observes.
     */
    override fun initViewModel(): TFAVerifyViewModel {
        return viewModel3
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tfa_verify
    }
}
