/*
 * Runs the sign-in screen where the user enters an email and password, and then routes them on to
 * two-factor setup or the account manager. initParam copies the intent extras into the presenter
 * before any click. On Next, requestBindEmail is used when isFrom is 10: it calls bindEmailLogin
 * with an encrypted payload and then hands off to the presenter's bindEmailPhoneApi. Otherwise the
 * presenter's pwdLoginApi runs directly. Presenter results come back through dealLoginData, which
 * saves the session with saveLoginInfo before navigating.
 */
package cn.com.torrovo.page.user.bindEmail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.LoginBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.util.KeyboardUtil
import unnamed.AnalyticsHelper
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.BindEmailBinding
import unnamed.CryptoUtil
import unnamed.EmailBindView
import unnamed.EmailEvent
import unnamed.ErrorReporter2
import org.greenrobot.eventbus.EventBus
import unnamed.KeyboardUtils
import unnamed.OtpHelper
import unnamed.HttpHelper
import unnamed.ToastUtils
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.TextValidator
import unnamed.UserSession
import unnamed.format

/**
 * Generic over presenter and model so subclasses can supply their own; implementing EmailBindView
 * lets the presenter call dealLoginData on this screen.
 */
open class BindEmailActivityMain<P : BindEmailPresenter,M : BindEmailModel>: BaseFrameActivity<P,M>(), EmailBindView {

    /**
     * Only assigned in requestBindEmail's onNext, just before bindEmailPhoneApi is called.
     */
    var loginBean: LoginBean? = null

    /**
     * Open so a subclass can return a different drawable resource id.
     */
    open val draw_shape_c0a1e1e1e_c0affffff_r100: Int by lazy {
        R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100
    }

    /**
     * Inflated on first access; onCreate and the init hooks all share this single instance.
     */
    val mBinding: BindEmailBinding by lazy { inflateBinding(this) }

    private fun inflateBinding(m: BindEmailActivityMain<*, *>): BindEmailBinding = BindEmailBinding.inflate(m.layoutInflater)
    private fun openHelpCenter(m: BindEmailActivityMain<*, *>) { m.openActivity(HelpCenterActivity::class.java) }
    private fun onEmailInputChanged(m: BindEmailActivityMain<*, *>, text: String) { m.updateNextButton() }
    private fun onPasswordInputChanged(m: BindEmailActivityMain<*, *>, text: String) { m.updateNextButton() }
    /**
     * Both branches finish this screen after launching, so back navigation does not return here;
     * isMobile true opens the prompt with "2", false opens TFABindActivity with "login".
     */
    private fun navigateAfterBind(m: BindEmailActivityMain<*, *>, isMobile: Boolean) {
        if (isMobile) {
            TFABindingPromptActivity.start(m, "2")
        } else {
            TFABindActivity.launch(m, "login")
        }
        m.finish()
    }

    fun updateNextButton() {
        mBinding.tvNext.isEnabled = mBinding.etEmail.getInputText().isNotEmpty() &&
                              mBinding.etPwd.getInputText().isNotEmpty()
    }

    /**
     * Copies the login response into UserSession, analytics and SpManager, and posts the email on
     * the EventBus; ErrorReporter2.bindUser runs last, after the session holds the new user.
     */
    fun saveLoginInfo(loginBean: LoginBean, userPassword: String) {
        val userTel = loginBean.data?.obj?.userTel
        val code = loginBean.data?.obj?.code
        val countryCode = loginBean.data?.obj?.countryCode
        val email = loginBean.data?.obj?.email

        UserSession.run {
            this.setUserTel(userTel)
            this.setCountryCode(countryCode)
            this.code = code
            this.setUserId(loginBean.data?.obj?.userId.orEmpty())
            // Only result code V10017 marks a new user; V10016 and every other code give 0.
            this.newUser = if (loginBean.resultCode == "V10017") 1 else 0
            this.setToken(loginBean.data?.obj?.token)
            this.setXToken(loginBean.data?.obj?.xtoken)

            // Null or empty server values fall back to "2"; for example, "" becomes "2" while "1"
            // is kept.
            this.fastCloseState = loginBean.data?.obj?.fastCloseState
                .takeUnless { it.isNullOrEmpty() } ?: "2"
            this.fastCloseCopyOrder = loginBean.data?.obj?.fastCloseCopyOrder
                .takeUnless { it.isNullOrEmpty() } ?: "2"
            this.orderConfirmation = loginBean.data?.obj?.orderConfirmation
                .takeUnless { it.isNullOrEmpty() } ?: "2"

            this.setEmail(email)
            this.setUserNick(loginBean.data?.obj?.userNick)
            this.setPic(loginBean.data?.obj?.pic)

            this.setPassword(userPassword)
        }
        // The analytics id is code followed by userTel, for example "86" and "1380000" give
        // "861380000".
        AnalyticsHelper.firebaseAnalytics.setUserId(code + userTel)
        EventBus.getDefault().post(EmailEvent().apply { this.email = email })

        SpManager.run {
            this.userTel = userTel.format()
            this.setCountryCode(countryCode.format())
            this.setCountryNum(code.format())
        }

        ErrorReporter2.bindUser()
    }

    /**
     * Rejects invalid email before any network call. The net dialog is hidden here only on V10045
     * or on error; on success it stays up while the presenter call continues.
     */
    fun requestBindEmail(userEmail: String?, password: String?) {
        if (!TextValidator.isEmail(userEmail)) {
            ToastUtils.show(getString(R.string.please_enter_the_correct_mail))
            return
        }
        showNetDialog()

        val paramsMap = HashMap<String, Any?>()
        // Null inputs are sent as empty strings rather than omitted.
        paramsMap["userEmail"] = userEmail.orEmpty()
        paramsMap["userPassword"] = password.orEmpty()
        val telegramAuthorizeData = SpManager.getTelegramAuthorizeData()
        // Stored Telegram authorization data takes precedence; otherwise the generic third-party
        // fields from SpManager are sent, each map shape carrying its own thirdpartyType.
        if (telegramAuthorizeData != null) {
            paramsMap["thirdpartyType"] = "4"
            paramsMap["telegramId"] = telegramAuthorizeData.id.format()
            paramsMap["first_name"] = telegramAuthorizeData.first_name.format()
            paramsMap["last_name"] = telegramAuthorizeData.last_name.format()
            paramsMap["auth_date"] = telegramAuthorizeData.auth_date.format()
            paramsMap["hash"] = telegramAuthorizeData.hash.format()
            paramsMap["username"] = telegramAuthorizeData.username.format()
            paramsMap["photo_url"] = telegramAuthorizeData.photo_url.format()
        } else {
            paramsMap["thirdpartyId"] = SpManager.getThirdpartyId()
            paramsMap["thirdpartyType"] = SpManager.getThirdpartyType()
            paramsMap["thirdpartyAccount"] = SpManager.getThirdpartyAccount()
            paramsMap["nickName"] = SpManager.getNickName()
            paramsMap["headImage"] = SpManager.getHeadImage()
        }

        val outerParamsMap = HashMap<String,Any>()
        // The whole parameter map is serialized to JSON, encrypted with CryptoUtil and sent as the
        // single "data" field.
        outerParamsMap["data"] = CryptoUtil.encrypt(GsonUtil.toJson(paramsMap), "YOUR_16_BYTE_KEY")
        HttpHelper.subscribe(
            RetrofitClient.appService().bindEmailLogin(outerParamsMap),
            object : ApiObserver<LoginBean>() {
                override fun onHandleSubscribe(ks: Disposable) {
                    // Registered with the presenter's mRxManager so the request is grouped with
                    // the presenter's other subscriptions.
                    mPresenter.mRxManager.add(ks)
                }

                override fun onNext(loginBean: LoginBean) {
                    // V10045 stops the flow: no response is stored and no bind call follows, only
                    // the guide login dialog.
                    if (loginBean.resultCode == "V10045") {
                        hideNetDialog()
                        KeyboardUtils.showGuideLoginDialog(this@BindEmailActivityMain)
                        return
                    }
                    this@BindEmailActivityMain.loginBean = loginBean
                    // Chains to the presenter with the same email and password, which later
                    // reports back through dealLoginData.
                    mPresenter.bindEmailPhoneApi(userEmail, password)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideNetDialog()
                }
            }
        )
    }

    /**
     * Accepts only V10017 or V10016; any other code shows msgInfo as a toast and leaves the user
     * on this screen.
     */
    override fun dealLoginData(email: String?, userPassword: String?, data: LoginBean) {
        val userLogin = data.resultCode == "V10017"
        val isMobileLogin = userLogin || data.resultCode == "V10016"

        if (isMobileLogin) {
            // Session data is saved only when a password was passed, but navigation below still
            // happens either way.
            if (userPassword != null) saveLoginInfo(data, userPassword)
            // A missing twoFactorUser flag counts as false, as does a missing local 2FA record for
            // the user id.
            val twoFactorUser = data.data?.obj?.twoFactorUser == true
            val is2faBinded = SpManager.isUser2faBinded(
                data.data?.obj?.userId.format(), false
            )

            // The OTP dialog is shown only when neither the server nor local storage marks 2FA as
            // bound; otherwise the user goes straight to the account manager.
            if (!twoFactorUser && !is2faBinded) {
                OtpHelper.launchWithDialog(this) { isMobile ->
                    navigateAfterBind(this, isMobile)
                }
            } else {
                openActivity(AccountManagerActivity::class.java)
                finish()
            }
        } else {
            ToastUtils.show(data.msgInfo)
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.mHeaderBar.setEndIconClickListener { openHelpCenter(this) }

        mBinding.etEmail.afterTextChangedListener { onEmailInputChanged(this, it) }
        mBinding.etPwd.afterTextChangedListener { onPasswordInputChanged(this, it) }

        mBinding.tvForgetPwd.setOnClickListener(this)

        mBinding.tvNext.setOnClickListener(this)
    }

    override fun initParam() {
        super.initParam()
        // Missing extras default to 0 or "", so isFrom is 0 unless the caller set it.
        mPresenter.handleType = intent?.getExtras()?.getInt("handle_type") ?: 0
        mPresenter.isFrom = (intent?.getExtras()?.getInt("isFrom") ?: 0)
        mPresenter.phoneNum = (intent?.getExtras()?.getString("phoneNum") ?: "")
        mPresenter.phoneCode = (intent?.getExtras()?.getString("phoneCode") ?: "")
        mPresenter.countryCode = (intent?.getExtras()?.getString("countryCode") ?: "")
        // Prefills the email field; updateNextButton is driven by the field's text listener.
        mBinding.etEmail.setInputText(intent?.extras?.getString("email", "") ?: "")
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        // Appends a question mark to the localized label.
        mBinding.tvForgetPwd.text = "${getString(R.string.forgot_password)}?"
        mBinding.etPwd.setHintText("${getString(R.string.password)} ${getString(R.string._8_16_characters)}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvNext -> {
                // isFrom 10 takes the bind-login path; every other value uses the presenter's
                // password login.
                if (mPresenter.isFrom == 10) {
                    requestBindEmail(mBinding.etEmail.getInputText(), mBinding.etPwd.getInputText())
                } else {
                    mPresenter.pwdLoginApi(mBinding.etEmail.getInputText(), mBinding.etPwd.getInputText())
                }
            }
            R.id.tvForgetPwd -> {
                // Opens LoginPwdActivity with isShowEmail false and isFrom 1.
                var bundle = Bundle()
                bundle.putBoolean("isShowEmail", false)
                bundle.putInt("isFrom", 1)
                openActivity(LoginPwdActivity::class.java, bundle)
            }
        }
    }

    override fun onDestroy() {
        // Unregisters the soft-input listener before the base class tears the activity down.
        KeyboardUtil.unregisterSoftInputChangedListener(getWindow())
        super.onDestroy()
    }
}
